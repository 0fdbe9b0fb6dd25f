/*
 * Stand-in for flexbox's FlexboxLayoutManager in its support-library form (no registry reached here
 * serves that form; the one served is built on AndroidX): lays its items out left to right in rows,
 * starting a new row when the next item doesn't fit (unless wrapping is off). A row's free width
 * goes to its items in proportion to their flex grow; without grow, the justify-content value
 * (0 start, 1 end, 2 center, 3 space between, 4 space around) places them. All items are laid out
 * at once; the rows scroll vertically.
 */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
	private int flexWrap = 1;
	private int justifyContent;
	private int contentHeight;
	private int scrollOffset;

	public FlexboxLayoutManager(Context context) {
	}

	/** Rows are the one direction this stand-in lays out. */
	public void setFlexDirection(int flexDirection) {
	}

	public void setFlexWrap(int flexWrap) {
		this.flexWrap = flexWrap;
		requestLayout();
	}

	public void setJustifyContent(int justifyContent) {
		this.justifyContent = justifyContent;
		requestLayout();
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
		return new LayoutParams(c, attrs);
	}

	@Override
	public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
		return lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
	}

	@Override
	public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
		return lp instanceof LayoutParams;
	}

	@Override
	public boolean isAutoMeasureEnabled() {
		return true;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		detachAndScrapAttachedViews(recycler);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int top = getPaddingTop();
		List<View> line = new ArrayList<>();
		int lineWidth = 0;
		for (int i = 0; i < state.getItemCount(); i++) {
			View view = recycler.getViewForPosition(i);
			addView(view);
			measureChildWithMargins(view, 0, 0);
			int itemWidth = outerWidth(view);
			// Any nonzero wrap value wraps downward, so wrap-reverse (2) acts as plain wrap here.
			// An item wider than the row gets a row to itself and overflows, since this stub never
			// shrinks items, though the library's default flex shrink of 1 does.
			if (flexWrap != 0 && !line.isEmpty() && lineWidth + itemWidth > width) {
				top += layoutLine(line, width - lineWidth, top);
				line.clear();
				lineWidth = 0;
			}
			line.add(view);
			lineWidth += itemWidth;
		}
		if (!line.isEmpty()) top += layoutLine(line, width - lineWidth, top);
		contentHeight = top - getPaddingTop();
		scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
		offsetChildrenVertical(-scrollOffset);
	}

	private int outerWidth(View view) {
		RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
		return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
	}

	/** Lays out one row at the given top and returns its height. */
	private int layoutLine(List<View> line, int free, int top) {
		float grow = 0;
		for (View view : line) grow += ((LayoutParams) view.getLayoutParams()).flexGrow;
		int left = getPaddingLeft();
		int gap = 0;
		if (free > 0 && grow > 0) {
			for (View view : line) {
				int extra = (int) (free * ((LayoutParams) view.getLayoutParams()).flexGrow / grow);
				view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth() + extra, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
			}
		} else if (free > 0) {
			// Only justify values 0 to 4 are handled; any other value, such as the library's
			// space-evenly (5), leaves the row at the start.
			if (justifyContent == 1) left += free;
			else if (justifyContent == 2) left += free / 2;
			else if (justifyContent == 3 && line.size() > 1) gap = free / (line.size() - 1);
			else if (justifyContent == 4) {
				gap = free / line.size();
				left += gap / 2;
			}
		}
		int height = 0;
		for (View view : line) {
			RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
			int itemHeight = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
			layoutDecoratedWithMargins(view, left, top, left + outerWidth(view), top + itemHeight);
			left += outerWidth(view) + gap;
			height = Math.max(height, itemHeight);
		}
		return height;
	}

	private int maxScroll() {
		return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
	}

	@Override
	public boolean canScrollVertically() {
		return maxScroll() > 0;
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		int offset = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
		int consumed = offset - scrollOffset;
		scrollOffset = offset;
		offsetChildrenVertical(-consumed);
		return consumed;
	}

	public static class LayoutParams extends RecyclerView.LayoutParams {
		/**
		 * Only flex grow is kept. The library's params also carry shrink, basis, order and
		 * align-self, none of which this stub offers or reads.
		 */
		private float flexGrow;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public void setFlexGrow(float flexGrow) {
			this.flexGrow = flexGrow;
		}
	}
}
