/*
 * Clips an ImageView's drawing to a circle centred in its padded content area.
 */
package com.elvador.worker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits its content area.
 */
public class CircleImageView extends ImageView {
	private final Path circle = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// The path is a field that is reused on every frame and reset first. For example, a 100x80
		// view with padding 10 gets a circle at (50, 40) with radius 30.
		circle.reset();
		circle.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		// save and restore keep the clip from reaching anything drawn after onDraw.
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
