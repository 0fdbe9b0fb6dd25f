/*
 * Adds space pixels above each list item except the one at adapter position 0, so gaps appear only
 * between items.
 */
package com.app.lib.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private int space;

	public SpaceItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (parent.getChildPosition(view) != 0) {
			outRect.top = space;
		}
	}

}
