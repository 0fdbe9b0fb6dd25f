/*
 * Lists a worker's withdrawal records from maps in its own items list; setData replaces the list
 * and addData appends, as in BankCardAdapter. A record row shows the bank name with the card's
 * last four digits, the amount, a status word and the formatted request time.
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
import com.app.lib.util.DateUtil;
import com.elvador.worker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailAdapter extends BaseRecyclerAdapter {
    private Context context;

    private List<Map<String, Object>> items = new ArrayList<>();

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_detail_item, null);
        return new ViewHolder(view);
    }

    /**
     * Only rows whose deposit_type is "1" are written; for any other row the holder's views are
     * cleared, so a reused holder shows nothing of its earlier row.
     */
    public void bindItemHolder(ViewHolder holder, final int position) {
        Map<String,Object> result=items.get(position);
        // These comparisons need string values: a numeric 1 from the server would not equal "1",
        // and the row would be cleared.
        if("1".equals(result.get("deposit_type"))){
            String cardNumber=""+result.get("worker_bank_number");
            // A bank name X with number "6222020200112233" gives "提现(X:2233)"; the number needs at
            // least four characters or substring throws.
            holder.detailItemType.setText("提现("+result.get("worker_bank_name")+":"+cardNumber.substring(cardNumber.length()-4,cardNumber.length())+")");
            holder.detailItemMoney.setText("￥"+result.get("deposit_money"));

            // deposit_status values "2" and "1" each map to their own word; any other value,
            // including a missing one, shows the not-passed word.
            if("2".equals(result.get("deposit_status"))){
                holder.detailItemStatus.setText("已通过");
            }else if("1".equals(result.get("deposit_status"))){
                holder.detailItemStatus.setText("申请中");
            }else{
                holder.detailItemStatus.setText("未通过");
            }
            // deposit_time is turned into text and parsed as a long, so a missing or non-numeric
            // value throws NumberFormatException before formatting.
            holder.detailItemTime.setText( DateUtil.formatTime(Long.parseLong(String.valueOf(result.get("deposit_time"))),"yyyy-MM-dd HH:mm"));
        }else{
            holder.detailItemType.setText("");
            holder.detailItemMoney.setText("");
            holder.detailItemStatus.setText("");
            holder.detailItemTime.setText("");
        }

    }

    @Override
    public void addData(List data) {
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public void setData(List data) {
        // The removal of the current rows is announced before clearing; addData then announces the
        // new rows from position 0.
        notifyItemRangeRemoved(0, items.size());
        items.clear();
        addData(data);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.detail_item_type)
        TextView detailItemType;
        @BindView(R.id.detail_item_money)
        TextView detailItemMoney;
        @BindView(R.id.detail_item_address)
        TextView detailItemStatus;
        @BindView(R.id.detail_item_time)
        TextView detailItemTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

}
