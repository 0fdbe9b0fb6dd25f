/*
 * Stops every touch at a row's root so the row handles it.
 */
package com.elvador.worker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The root of a list row that holds a nested list: it takes every touch from its children, so a
 * tap anywhere on the row, the nested list included, is the row's own click.
 */
public class SuperRelativeLayout extends RelativeLayout {
	public SuperRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// This returns true from the first down, so the children never see any event of a gesture,
		// and every event goes to this layout's onTouchEvent.
		return true;
	}
}
