/*
 * Lists orders, one map per row. Binding labels each row by its service id, shows the detail
 * address and the hour of the visit time, and sets a click handler. The click reports the row's
 * position as the code, together with the row map.
 */
package com.elvador.worker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lib.base.BaseRecyclerAdapter;
import com.app.lib.util.DateUtil;
import com.elvador.worker.R;

import java.util.Map;

public class HomeOrderTodayAdapter extends BaseRecyclerAdapter<Map<String, Object>, RecyclerView.ViewHolder> {

    private Context context;

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_home_order_today_item, null);
        return new ViewHolder(view);
    }


    public void bindViewHolder(ViewHolder holder, final int position) {

        Map<String, Object> map = data.get(position);

        // Service id "1", "2" or "3" picks one of three order-type labels; any other value sets no
        // label here.
        switch (map.get("order_serviceId") + "") {
            case "1":
                holder.orderTodayType.setText("安装单");
                break;
            case "2":
                holder.orderTodayType.setText("测量单");
                break;
            case "3":
                holder.orderTodayType.setText("维修单");
                break;
        }

        holder.orderTodayName.setText(map.get("order_detailAddress") + "");
        // order_goTime must parse as a long, or NumberFormatException is thrown; it is formatted
        // with the pattern "HH时", which keeps only the two-digit hour.
        holder.orderTodayTime.setText(DateUtil.formatTime(Long.parseLong(map.get("order_goTime") + ""), "HH时"));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position as both code and index, with the map read from data at
                // click time.
                itemClickListener.onItemClick(position, data.get(position), position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.self_industry_layout)
        LinearLayout rootView;
        @BindView(R.id.order_today_type)
        TextView orderTodayType;
        @BindView(R.id.order_today_name)
        TextView orderTodayName;
        @BindView(R.id.order_today_time)
        TextView orderTodayTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // A null data list counts as no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
