/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (the library isn't served by any
 * registry reached here): inflates the given item layout, binds each item through convert, and
 * reports a tap on an item with its position.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
	private final int layoutResId;
	private final List<T> data = new ArrayList<>();
	private OnItemClickListener onItemClickListener;

	public BaseQuickAdapter(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	protected abstract void convert(K helper, T item);

	public void addData(Collection<? extends T> newData) {
		data.addAll(newData);
		notifyItemRangeInserted(data.size() - newData.size(), newData.size());
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		// The holder is always a plain BaseViewHolder cast to K, unlike the library, which builds
		// the holder subclass named by K through reflection.
		final K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = holder.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) return;
				if (onItemClickListener != null) onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		convert(holder, data.get(position));
	}

	public interface OnItemClickListener {
		void onItemClick(BaseQuickAdapter adapter, View view, int position);
	}
}
