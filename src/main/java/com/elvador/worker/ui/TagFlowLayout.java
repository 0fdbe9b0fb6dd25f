/*
 * Builds one wrapped view per adapter item in setAdapter and places them in wrapping rows.
 * onMeasure and onLayout apply the same wrap rule, so the rows that are measured are the rows that
 * get laid out. Tag clicks toggle a selection state that the adapter holds.
 */
package com.elvador.worker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elvador.worker.adapter.SelectableDataAdapter;

/**
 * Lays its adapter's tags out in rows, left to right, starting a new row when a tag doesn't fit.
 * A tap on a tag the adapter calls selectable toggles it in the adapter's selected positions and
 * calls onSelected or onUnselected.
 */
public class TagFlowLayout extends ViewGroup implements SelectableDataAdapter.SelectionListener {
	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public <T> void setAdapter(final SelectableDataAdapter<T> adapter) {
		// Existing tags are dropped first, so calling setAdapter again replaces them.
		removeAllViews();
		adapter.setListener(this);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			T item = adapter.getItem(i);
			TagViewHolder holder = new TagViewHolder(getContext());
			final View tag = adapter.createView(holder, i, item);
			holder.addView(tag);
			if (adapter.isSelectable(i, item)) {
				holder.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// If remove returns true, the position was selected, so the tap unselects
						// it; otherwise the position is added. The selected state is set on the
						// wrapper, and a ViewGroup passes it on to the tag inside.
						if (adapter.getSelectedPositions().remove(position)) {
							v.setSelected(false);
							adapter.onUnselected(position, tag);
						} else {
							adapter.getSelectedPositions().add(position);
							v.setSelected(true);
							adapter.onSelected(position, tag);
						}
					}
				});
			}
			addView(holder);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// Under UNSPECIFIED the width carries no limit, so all tags go on one row.
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// lineWidth > 0 stops a tag wider than the row from leaving an empty row before it.
			// For example, with 300px available, three tags 120 wide give rows of 240 and 120.
			if (!unbounded && lineWidth > 0 && lineWidth + child.getMeasuredWidth() > maxWidth) {
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += child.getMeasuredWidth();
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
			width = Math.max(width, lineWidth);
		}
		// The last row's height is added after the loop, because inside the loop a row's height is
		// added only when a wrap happens.
		height += lineHeight;
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// This is the same test as in onMeasure, with x counted from the left padding, so x >
			// left padding stands for lineWidth > 0.
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}
}
