/*
 * Adds a swipe-to-reveal menu to the rows of a RecyclerView. track watches touches from both the
 * intercept path and the touch path and decides when a touch has become a sideways swipe. From
 * then on, the intercept takes the touch from the row, and onTouchEvent scrolls that row and snaps
 * it open or shut on release. slideRow, the row under the last touch down, is the only row that
 * can be open.
 */
package com.elvador.worker.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A RecyclerView whose rows, in MODE_SLIDE, can be swiped left to reveal a menu: the row's last
 * child, laid out past the row's right edge (e.g. a horizontal LinearLayout holding the content at
 * the list's width and then a fixed-width delete view). A swipe past half the menu's width leaves
 * it open; touching another row closes it.
 */
public class SlideRecyclerView extends RecyclerView {
	public static final int MODE_SLIDE = 1;
	private int mode;
	private final int touchSlop;
	private float downX, downY, lastX;
	private ViewGroup slideRow;
	private boolean sliding;

	public SlideRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Once track returns true, the list's own intercept is skipped, so vertical scrolling
		// can't start during a swipe.
		return track(e) || super.onInterceptTouchEvent(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!track(e)) {
			return super.onTouchEvent(e);
		}
		// slideRow is non-null here, because track turns sliding on only when it has a row.
		int menuWidth = slideRow.getChildAt(slideRow.getChildCount() - 1).getWidth();
		switch (e.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Moving the finger left makes lastX minus x positive and opens the menu further;
				// the scroll is clamped to the range 0 to menuWidth.
				int x = slideRow.getScrollX() + (int) (lastX - e.getX());
				slideRow.scrollTo(Math.max(0, Math.min(x, menuWidth)), 0);
				lastX = e.getX();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Halving uses integer division. A 200px menu scrolled 120 snaps fully open, and
				// one scrolled 80 closes.
				slideRow.scrollTo(slideRow.getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
				sliding = false;
				break;
		}
		return true;
	}

	/**
	 * Follows a touch in MODE_SLIDE (both the intercept and the list's own touch handling see it,
	 * depending on whether a child took the touch). True once it has become a sideways swipe on a
	 * row.
	 */
	private boolean track(MotionEvent e) {
		if (mode != MODE_SLIDE) {
			return false;
		}
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = e.getX();
				downY = e.getY();
				sliding = false;
				View row = findChildViewUnder(e.getX(), e.getY());
				if (slideRow != null && slideRow != row) {
					slideRow.scrollTo(0, 0);
				}
				slideRow = row instanceof ViewGroup ? (ViewGroup) row : null;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(e.getX() - downX);
				// A swipe needs more than the touch slop of sideways travel, and more sideways
				// than vertical travel. lastX is reset so that the slop distance isn't applied as
				// a jump.
				if (!sliding && slideRow != null && dx > touchSlop && dx > Math.abs(e.getY() - downY)) {
					sliding = true;
					lastX = e.getX();
				}
				break;
		}
		return sliding;
	}

	@Override
	public void onChildAttachedToWindow(View child) {
		super.onChildAttachedToWindow(child);
		// A recycled row comes back closed. A sliding row is as wide as the list (set before the
		// row is measured), so its menu starts past the right edge.
		child.scrollTo(0, 0);
		if (mode == MODE_SLIDE) {
			child.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		}
	}
}
