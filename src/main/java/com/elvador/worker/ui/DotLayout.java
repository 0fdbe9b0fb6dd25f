/*
 * Draws an optional red dot over a FrameLayout's children.
 */
package com.elvador.worker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that can show a small red dot, the unread mark, in its top right corner. The dot is
 * hidden until setDotVisible(true).
 */
public class DotLayout extends FrameLayout {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean dotVisible;

	public DotLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.RED);
	}

	public void setDotVisible(boolean visible) {
		dotVisible = visible;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing after super.dispatchDraw puts the dot above the children, and dispatchDraw runs
		// even when the layout draws nothing of its own.
		super.dispatchDraw(canvas);
		if (dotVisible) {
			// The radius is 4dp in pixels, and the centre sits one radius in from the top and
			// right edges, so the dot touches both. At density 2 it is 8px, centred at (width-8,
			// 8).
			float radius = 4 * getResources().getDisplayMetrics().density;
			canvas.drawCircle(getWidth() - radius, radius, radius, paint);
		}
	}
}
