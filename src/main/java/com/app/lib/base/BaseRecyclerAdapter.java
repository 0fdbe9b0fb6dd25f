/*
 * Adapter base that holds the items and click listeners; setData swaps the list only when the
 * content differs and reports range changes instead of a full refresh.
 */
package com.app.lib.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.app.lib.util.OnItemChildClickListener;
import com.app.lib.util.OnItemClickListener;

public abstract class BaseRecyclerAdapter<T, WH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<WH> {
	protected List<T> data = new ArrayList<>();
	protected OnItemClickListener itemClickListener;
	protected OnItemChildClickListener itemChildClickListener;

	/**
	 * Compares size, then each item in order: the same items in another order, or other
	 * occurrence counts, are other content.
	 */
	public static boolean isSameContent(List first, List second) {
		if (first == second) return true;
		if (first == null && second == null) return true;
		if (first == null || second == null) return false;
		if (first.size() != second.size()) return false;
		for (int i = 0; i < first.size(); i++)
			if (!Objects.equals(first.get(i), second.get(i))) return false;
		return true;
	}

	/**
	 * Once a non-null listener is set, later calls, including ones passing null, leave it
	 * unchanged.
	 */
	public void setItemClickListener(OnItemClickListener itemClickListener) {
		if (null == this.itemClickListener) {
			this.itemClickListener = itemClickListener;
		}
	}

	public void setItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
		if (null == this.itemChildClickListener) {
			this.itemChildClickListener = itemChildClickListener;
		}
	}

	/**
	 * Copies the given elements into the adapter's own list and reports only the appended range;
	 * with 3 items, adding 2 reports an insert at position 3 with count 2.
	 */
	public void addData(List<T> data) {
		int start = this.data.size();
		this.data.addAll(data);
		notifyItemRangeInserted(start, data.size());
	}

	public void setData(List<T> itemList) {
		// Equal content skips every notification; otherwise the removal of all old rows is
		// reported before the list is cleared, and the new rows are then reported as inserted from
		// position 0.
		if (!isSameContent(itemList, data)) {
			notifyItemRangeRemoved(0, data.size());
			data.clear();
			addData(itemList);
		}
	}
}
