/*
 * Shows work types as checkable items and keeps track of which ones are checked. Binding sets each
 * item's label and its checked state from the adapter's own set of checked ids. When the item is
 * laid out by a FlexboxLayoutManager, binding also stretches it. Each item gets a click handler
 * that flips the check, updates the set and reports the change together with the work type id.
 */
package com.elvador.worker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lib.base.BaseRecyclerAdapter;
import com.elvador.worker.R;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExamineAdapter extends BaseRecyclerAdapter<Map<String, Object>, RecyclerView.ViewHolder> {

    private Context context;
    // ids of the checked work types, so a reused holder shows the checked state of its own entry
    private Set<Object> checkedIds = new HashSet<>();

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_examine_item, null);
        return new ViewHolder(view);
    }


    public void bindViewHolder(ViewHolder holder, int position) {
        // Only flexbox layout params carry flex grow; with grow 1 the item shares the leftover
        // width of its flex line with its neighbours.
        ViewGroup.LayoutParams lp = holder.examineWorkParent.getLayoutParams();
        if (lp instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) lp;
            flexboxLp.setFlexGrow(1f);
        }
        holder.examineWorkType.setText(data.get(position).get("workertype_name") + "");
        // Membership uses the id object's equals, so an id held as Integer 3 and one held as
        // String "3" count as different entries.
        holder.examineWorkType.setChecked(checkedIds.contains(data.get(position).get("workertype_id")));

        // toggling the work type reports 110 when deselected and 109 when selected
        holder.examineWorkType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's current check decides the direction, and both view and set change
                // before the listener is told.
                if (holder.examineWorkType.isChecked()) {
                    holder.examineWorkType.setChecked(false);
                    checkedIds.remove(data.get(position).get("workertype_id"));
                    itemClickListener.onItemClick(110, data.get(position).get("workertype_id"), position);
                } else {
                    holder.examineWorkType.setChecked(true);
                    checkedIds.add(data.get(position).get("workertype_id"));
                    itemClickListener.onItemClick(109, data.get(position).get("workertype_id"), position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.examine_work_parent)
        RelativeLayout examineWorkParent;
        @BindView(R.id.examine_work_type)
        CheckedTextView examineWorkType;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds since onCreateViewHolder only returns this adapter's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
