/*
 * Base for adapters that feed list items to a selectable view. Subclasses build each item's view
 * in createView. By default no item is selectable, and the selection callbacks only log the
 * position.
 */
package com.elvador.worker.adapter;

import android.util.Log;
import android.view.View;

import com.elvador.worker.ui.TagViewHolder;

import java.util.HashSet;
import java.util.List;

public abstract class SelectableDataAdapter<T> {

    private List<T> data;

    @Deprecated
    private HashSet<Integer> selectedPositions = new HashSet<>();

    public SelectableDataAdapter(List<T> datas) {
        data = datas;
    }

    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Returns false for every item unless a subclass overrides it.
     */
    public boolean isSelectable(int position, T t) {
        return false;
    }

    @Deprecated
    public HashSet<Integer> getSelectedPositions() {
        // Returns the adapter's own set, so a caller's changes to it change the adapter's state.
        return selectedPositions;
    }

    public abstract View createView(TagViewHolder holder, int position, T t);

    public void onSelected(int position, View view) {
        Log.d("SelectableData", "onSelected " + position);
    }

    public void onUnselected(int position, View view) {
        Log.d("SelectableData", "unSelected " + position);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    private SelectionListener listener;


    public interface SelectionListener {
    }


}
