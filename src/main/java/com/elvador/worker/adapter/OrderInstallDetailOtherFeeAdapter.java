/*
 * Lists an order's extra fees in a RecyclerView, one row per string-keyed map holding a fee name
 * and price. The RecyclerView callbacks forward to createHolder, which inflates and binds a row,
 * and to bindItem, which writes the two labels.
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

import java.util.Map;

public class OrderInstallDetailOtherFeeAdapter extends BaseRecyclerAdapter<Map<String, Object>, RecyclerView.ViewHolder> {

    private Context context;

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The layout is inflated without a parent; RecyclerView supplies the row's layout params
        // when it attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_detail_other_item, null);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        // For example, otherfee_name "Door" gives "Door:"; a missing key gives "null:".
        holder.orderDetailOtherName.setText(data.get(position).get("otherfee_name") + ":");
        // For example, order_otherfee_price 50 gives "￥50元".
        holder.orderDetailOtherPrice.setText("￥" + data.get(position).get("order_otherfee_price") + "元");
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_detail_other_name)
        TextView orderDetailOtherName;
        @BindView(R.id.order_detail_other_price)
        TextView orderDetailOtherPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
