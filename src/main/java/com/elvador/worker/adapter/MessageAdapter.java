/*
 * Shows a list of maps as message rows in a RecyclerView, and the type string set through setType
 * decides which keys each row reads. Under type "1" the row shows the record_* keys and sends
 * clicks and long-clicks to the inherited listeners. Under type "2" it shows the publicinfo_* keys
 * and hides the delete view. Any other type only logs. createHolder inflates the row and builds a
 * ViewHolder whose fields ButterKnife fills. setData and addData change the inherited data list
 * and tell the RecyclerView which positions changed.
 */
package com.elvador.worker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lib.base.BaseRecyclerAdapter;
import com.app.lib.util.DateUtil;
import com.elvador.worker.R;
import com.app.lib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseRecyclerAdapter<Map<String, Object>, RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Until setType is called, the empty default matches neither branch, so rows are only logged.
     */
    private String type = "";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because every holder this adapter receives comes from createHolder.
        bindHolder((MessageAdapter.ViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return data == null ? 0 : data.size();
    }

    public MessageAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        // The context from the parent is kept in this field and used to get the inflater.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.layout_message_item, null);
        return new MessageAdapter.ViewHolder(v);
    }

    /**
     * Text is built with "" + value, so a missing key shows as the text "null".
     */
    public void bindHolder(final MessageAdapter.ViewHolder holder, final int position) {
        final Map item = data.get(position);
        if ("1".equals(type)) {
            holder.messageItemName.setText("" + item.get("record_title"));
            // The timestamp is parsed from its string form, so a missing or non-numeric
            // record_time throws NumberFormatException.
            holder.messageItemTime.setText(DateUtil.formatTime(Long.parseLong("" + item.get("record_time")), "yyyy-MM-dd HH:mm"));
            holder.messageItemContent.setText("" + item.get("record_content"));

            // A long press reports this row's record_id together with the code 1404. Returning
            // true consumes the long press, so the plain click listener below does not also fire.
            holder.messageItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemChildClickListener.onItemChildClick(1404, position, item.get("record_id"));
                    return true;
                }
            });
            holder.messageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is read from data when the click happens, using the position
                    // captured at bind time, and is passed with the code 1408.
                    itemClickListener.onItemClick(1408, data.get(position), position);
                }
            });
        } else if ("2".equals(type)) {

            holder.messageItemName.setText("" + item.get("publicinfo_title"));
            holder.messageItemContent.setText("" + item.get("publicinfo_content"));
            holder.messageItemTime.setText(DateUtil.formatTime(Long.parseLong("" + item.get("publicinfo_time")), "yyyy-MM-dd HH:mm"));
            // Public-info rows hide the delete view.
            holder.messageItemDel.setVisibility(View.GONE);
        } else {
            LogUtil.logInfo("TMD");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_item)
        RelativeLayout messageItem;
        @BindView(R.id.message_item_name)
        TextView messageItemName;
        @BindView(R.id.message_item_content)
        TextView messageItemContent;
        @BindView(R.id.message_item_time)
        TextView messageItemTime;
        @BindView(R.id.message_item_del)
        TextView messageItemDel;

        ViewHolder(View view) {
            super(view);
            // ButterKnife fills the @BindView fields from the inflated row. Every field must exist
            // in the layout.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Changing the type does not notify the RecyclerView, so only rows bound afterwards use the
     * new type.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void addData(List data) {
        // New rows are appended after the current ones. For example, with 4 rows present and 3
        // added, positions 4 to 6 are reported as inserted.
        int start = this.data.size();
        this.data.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public void setData(List data) {
        // The removal is reported with the old size before the list is replaced, so the
        // RecyclerView drops every old row.
        notifyItemRangeRemoved(0, this.data.size());
        this.data = new ArrayList<>();
        // addData runs on the new empty list, so the new rows are reported as inserted from
        // position 0.
        addData(data);
    }
}
