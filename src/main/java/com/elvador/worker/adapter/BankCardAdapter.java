/*
 * Shows a worker's bank cards in a RecyclerView, using maps kept in its own items list. setData
 * replaces the list and addData appends to it, each signalling the changed range. RecyclerView's
 * create and bind callbacks are forwarded to createItemHolder and bindItemHolder. The selectMode
 * flag decides how a row reports to itemClickListener: a delete through its delete text, or a
 * selection through the whole row.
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
import com.elvador.worker.R;
import com.elvador.worker.ui.CircleImageView;
import com.elvador.worker.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BankCardAdapter extends BaseRecyclerAdapter {
    private Context context;
    private boolean selectMode=false;

    private List<Map<String, Object>> items = new ArrayList<>();

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept for the image load in bindItemHolder, so a holder must be
        // created before any bind.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bank_card_item, null);
        return new ViewHolder(view);
    }

    public void bindItemHolder(ViewHolder holder, final int position) {
        // One click target is wired per bind: the delete text outside select mode, the whole row
        // inside it; the other target's listener from an earlier bind is cleared. The listener
        // tells them apart by the first argument, 265 or 256.
        if (!selectMode) {
            holder.bankCardItem.setOnClickListener(null);
            holder.bankCardItemDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(265, items.get(position), position);
                }
            });
        } else if (selectMode) {
            holder.bankCardItemDel.setOnClickListener(null);
            holder.bankCardItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(256, items.get(position), position);
                }
            });
        }
        // The bank icon's file name is built from the row's worker_bank_tel value.
        ImageLoader2.load(context, "http://app.worker.example//projects/shop/images/bank/bank_" + items.get(position).get("worker_bank_tel") + ".png", holder.bankCardItemImg);
        holder.bankCardItemName.setText(items.get(position).get("worker_bank_name") + "");
        // Only the last four characters are shown, e.g. "6222020200112233" gives "尾号:2233"; a
        // number shorter than four characters makes substring throw.
        String cardNumber="" + items.get(position).get("worker_bank_number");
        holder.bankCardItemAccount.setText("尾号:"+cardNumber.substring(cardNumber.length()-4,cardNumber.length()));
    }

    /**
     * The fields are package-private so that the binding class in the same package can assign
     * them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bank_card_item)
        RelativeLayout bankCardItem;
        @BindView(R.id.bank_card_item_img)
        CircleImageView bankCardItemImg;
        @BindView(R.id.bank_card_item_del)
        TextView bankCardItemDel;
        @BindView(R.id.bank_card_item_name)
        TextView bankCardItemName;
        @BindView(R.id.bank_card_item_account)
        TextView bankCardItemAccount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    @Override
    public void addData(List data) {
        // With 3 items and 2 added, start is 3 and rows 3 and 4 are announced as inserted.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Only the flag changes; rows already bound keep their listeners until they are bound again.
     */
    public void setSelectMode(boolean isSelectMode){
        this.selectMode=isSelectMode;
    }


    @Override
    public void setData(List data) {
        // The removal of all current rows is announced first; addData then announces the new rows
        // from position 0, since the list is empty by then.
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
}
