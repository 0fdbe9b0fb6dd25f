/*
 * Lists stores from the inherited data list, each row showing the store image, name and phone plus
 * a button. Pressing the button reports the row to itemClickListener, passing the position both as
 * the first argument and as the position, unlike BankCardAdapter's fixed codes. Create and bind
 * callbacks are forwarded to createItemHolder and bindItemHolder.
 */
package com.elvador.worker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lib.base.BaseRecyclerAdapter;
import com.elvador.worker.R;
import com.elvador.worker.ui.CircleImageView;
import com.elvador.worker.utils.ImageLoader2;

import java.util.Map;

public class BindAdapter extends BaseRecyclerAdapter<Map<String, Object>, RecyclerView.ViewHolder> {

    private Context context;

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The context is saved for the image load in bindItemHolder, so creation must come before
        // binding.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bind_item, null);
        return new ViewHolder(view);
    }

    public void bindItemHolder(ViewHolder holder, final int position) {
        Map result = data.get(position);
        // store_image is a path appended to a fixed host; name and phone are shown as their string
        // forms, so a missing key shows "null".
        ImageLoader2.load(context,"http://cdn.worker.example/" + result.get("store_image"), holder.bindImg);
        holder.bindName.setText(result.get("store_name") + "");
        holder.bindPhone.setText(result.get("store_phone") + "");
        holder.bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position, data.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * This is an inner, not static, class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bind_img)
        CircleImageView bindImg;
        @BindView(R.id.bind_name)
        TextView bindName;
        @BindView(R.id.bind_phone)
        TextView bindPhone;
        @BindView(R.id.bind_btn)
        TextView bindBtn;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

}
