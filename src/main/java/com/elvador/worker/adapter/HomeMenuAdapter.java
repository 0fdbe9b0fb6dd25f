/*
 * Shows a grid of menu entries, one map per entry holding an icon resource id and a title. Binding
 * sets the icon and title. It also sets a click handler that reports the entry's position as the
 * code, together with the entry map and the position.
 */
package com.elvador.worker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lib.base.BaseRecyclerAdapter;
import com.elvador.worker.R;
import com.elvador.worker.ui.DotLayout;

import java.util.Map;

public class HomeMenuAdapter extends BaseRecyclerAdapter<Map<String, Object>, RecyclerView.ViewHolder> {

    private Context context;

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_order_home_menu_item, null);
        return new ViewHolder(view);
    }


    public void bindViewHolder(ViewHolder holder, final int position) {

        Map<String, Object> map = data.get(position);

        // "img" must hold a drawable resource id, either as a number or as numeric text;
        // String.valueOf followed by parseInt turns either into an int, and anything else throws
        // NumberFormatException.
        holder.menuItemIv.setImageResource(Integer.parseInt(String.valueOf(map.get("img"))));

        // String.valueOf shows a missing title as "null" instead of throwing.
        holder.menuItemName.setText(String.valueOf(map.get("title")));

        holder.menuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position doubles as the click code, so the listener tells entries apart by
                // index; the map is read from data again at click time, not at bind time.
                itemClickListener.onItemClick(position, data.get(position), position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_item)
        RelativeLayout menuItem;
        @BindView(R.id.menu_item_iv)
        ImageView menuItemIv;
        @BindView(R.id.menu_item_dot)
        DotLayout menuItemDot;
        @BindView(R.id.menu_item_name)
        TextView menuItemName;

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
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
