/*
 * Shows a list of order maps as cards in a RecyclerView. For each order, bindHolder builds a new
 * OrderInfoAdapter for the order_product list and shows it in a nested, non-scrolling list. It
 * also fills the customer, address and date texts. The service type label and icon come from
 * order_serviceId, and the status label from order_status. A price line is shown only when
 * order_price is present and is not "0". A tap anywhere on the card root is sent to the inherited
 * item click listener.
 */
package com.elvador.worker.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lib.base.BaseRecyclerAdapter;
import com.app.lib.util.DateUtil;
import com.elvador.worker.R;
import com.elvador.worker.ui.SuperRelativeLayout;

import java.util.List;
import java.util.Map;

public class OrderAdapter extends BaseRecyclerAdapter<Map<String, Object>, RecyclerView.ViewHolder> {
    /**
     * Set in createHolder and read later by bindHolder for the nested layout manager, so a holder
     * is always created before it is bound.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder =(ViewHolder) viewHolder;
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflating with the parent but without attaching gives the card layout params sized for
        // the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_order_item, parent, false);
        return new ViewHolder(v);
    }

    public void bindHolder(final ViewHolder holder, final int position) {

        // A new nested adapter is created on every bind and replaces whatever the recycled
        // holder's list showed before.
        final OrderInfoAdapter adapter = new OrderInfoAdapter();
        Map order = data.get(position);
        // The product entry is cast to a raw List with no check, so a value that is not a List
        // throws ClassCastException.
        List infoList = (List) order.get("order_product");
        // the nested product list must not scroll on its own
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both values pass through + "", so a missing key reaches the nested adapter as the text
        // "null".
        adapter.setProductType(order.get("order_productType") + "");
        adapter.setServiceType(order.get("order_serviceId") + "");
        holder.orderItemList.setLayoutManager(manager);
        holder.orderItemList.setFocusableInTouchMode(false);
        holder.orderItemList.requestFocus();
        holder.orderItemList.setAdapter(adapter);
        // The products are handed over only after the adapter is attached to the list.
        adapter.setData(infoList);
        holder.orderItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bound position is passed both as the first argument and as the position,
                // along with the order map read at click time.
                itemClickListener.onItemClick(position, data.get(position), position);
            }
        });

        holder.orderItemName.setText("" + order.get("order_userName"));
        holder.orderItemPhone.setText("" + order.get("order_userPhone"));
        String addressStr = "" + order.get("order_address");
        // Commas are removed from the address, so "A,B,C" shows as "ABC".
        holder.orderItemAddress.setText(addressStr.replace(",", ""));
        // Only the date part of order_goTime is shown. A missing or non-numeric value throws
        // NumberFormatException.
        holder.orderItemTime.setText(DateUtil.formatTime(Long.parseLong("" + order.get("order_goTime")), "yyyy-MM-dd"));

        // Only service ids "1", "2" and "3" set the label and icon. Any other id leaves the views
        // as they were.
        switch ("" + order.get("order_serviceId")) {
            case "1":
                holder.orderItemType.setText("安装单");
                holder.orderItemImg.setImageResource(R.mipmap.ic_order_install);
                break;
            case "2":
                holder.orderItemType.setText("测量单");
                holder.orderItemImg.setImageResource(R.mipmap.ic_order_measure);
                break;
            case "3":
                holder.orderItemType.setText("维修单");
                holder.orderItemImg.setImageResource(R.mipmap.ic_order_repair);
                break;
        }
        // Statuses "2" to "5" each set their own label. Other values leave the status text as it
        // was.
        switch ("" + order.get("order_status")) {
            case "2":
                holder.orderItemStatus.setText("待预约");
                break;
            case "3":
                holder.orderItemStatus.setText("待服务");
                break;
            case "4":
                holder.orderItemStatus.setText("待验收");
                break;
            case "5":
                holder.orderItemStatus.setText("已完成");
                break;
        }
        //价格区域
        if (order.get("order_price")==null||"0".equals(order.get("order_price"))) {
            // Only a null value or the String "0" hides the price. A numeric zero is not equal to
            // "0", so it still shows.
            holder.orderItemPrice.setVisibility(View.GONE);
        }else {
            holder.orderItemPrice.setVisibility(View.VISIBLE);
            // For example, with order_price "120" and no order_otherFee, only the total is shown.
            // With order_otherFee "30", the additional-fee part with 30 is appended to it.
            if (order.get("order_otherFee")==null||"0".equals(order.get("order_otherFee"))){
                holder.orderItemPrice.setText("合计:￥"+order.get("order_price") + "元");
            }else {
                holder.orderItemPrice.setText(
                        "合计:￥" + order.get("order_price") + "元" +
                                "  含附加费:￥" + order.get("order_otherFee") + "元");
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_item_img)
        ImageView orderItemImg;
        @BindView(R.id.order_item_type)
        TextView orderItemType;
        @BindView(R.id.order_item_time)
        TextView orderItemTime;
        @BindView(R.id.order_item_name)
        TextView orderItemName;
        @BindView(R.id.order_item_phone)
        TextView orderItemPhone;
        @BindView(R.id.order_item_address)
        TextView orderItemAddress;
        @BindView(R.id.order_item_status)
        TextView orderItemStatus;
        @BindView(R.id.order_item_left_layout)
        RelativeLayout orderItemLeftLayout;
        @BindView(R.id.order_item_header_layout)
        LinearLayout orderItemHeaderLayout;
        @BindView(R.id.order_item_list)
        RecyclerView orderItemList;
        @BindView(R.id.order_item_span1)
        View orderItemSpan1;
        @BindView(R.id.order_item_price)
        TextView orderItemPrice;
        @BindView(R.id.order_item_root)
        SuperRelativeLayout orderItemRoot;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
