/*
 * Builds one TextView per label in the constructor and keeps their look in step with the selected
 * index. The selection lives only in the segments' colours. showSelected repaints them, and
 * setSelectedIndex repaints them and then notifies the listener.
 */
package com.elvador.worker.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvador.worker.R;

/**
 * A row of segments on the title bar, one selected at a time and filled white. The labels come
 * from the layout's android:entries (a string array). Tapping a segment or calling
 * setSelectedIndex selects it and tells the listener.
 */
public class SegmentControlView extends LinearLayout {
	private final int color;
	private OnSegmentChangedListener listener;

	public SegmentControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		color = getResources().getColor(R.color.colorPrimary);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
		CharSequence[] labels = a.getTextArray(0);
		a.recycle();
		// With no entries the constructor stops here, leaving an empty row with nothing selected.
		if (labels == null) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < labels.length; i++) {
			final int index = i;
			TextView segment = new TextView(context);
			segment.setText(labels[i]);
			segment.setGravity(Gravity.CENTER);
			// Padding is 16dp at the sides and 6dp at top and bottom; at density 3 that is 48px
			// and 18px.
			segment.setPadding((int) (16 * density), (int) (6 * density), (int) (16 * density), (int) (6 * density));
			GradientDrawable background = new GradientDrawable();
			// Each segment owns its GradientDrawable, which showSelected casts back to fill. A
			// stroke of density pixels is a 1dp white border.
			background.setStroke((int) density, Color.WHITE);
			segment.setBackground(background);
			segment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedIndex(index);
				}
			});
			// A width of 0 with weight 1 gives every segment an equal share of the row.
			addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Segment 0 starts selected without a notification, since no listener can be set yet.
		showSelected(0);
	}

	public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
		this.listener = listener;
	}

	public void setSelectedIndex(int index) {
		showSelected(index);
		// The listener runs even when the index is already selected. An index outside the segments
		// leaves none of them filled.
		if (listener != null) {
			listener.onSegmentChanged(index);
		}
	}

	private void showSelected(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView segment = (TextView) getChildAt(i);
			((GradientDrawable) segment.getBackground()).setColor(i == index ? Color.WHITE : color);
			segment.setTextColor(i == index ? color : Color.WHITE);
		}
	}

	public interface OnSegmentChangedListener {
		void onSegmentChanged(int selectedIndex);
	}
}
