/*
 * Shows customer evaluations in a RecyclerView, one map per row. onCreateViewHolder inflates the
 * row and records the Context. onBindViewHolder then fills in the name, date, star rating, tags,
 * comment and a service/product label from the row map, and hooks a click that reports the row
 * with code 1412. The Context must be set before any bind, because the tag views and product icons
 * are loaded through it.
 */
package com.elvador.worker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lib.base.BaseRecyclerAdapter;
import com.app.lib.util.DateUtil;
import com.elvador.worker.R;
import com.elvador.worker.app.EvaluationTags;
import com.elvador.worker.ui.CircleImageView;
import com.elvador.worker.ui.TagFlowLayout;
import com.elvador.worker.ui.TagViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateAdapter extends BaseRecyclerAdapter<Map<String, Object>, RecyclerView.ViewHolder> {

    /**
     * Taken from the parent when a holder is created; RecyclerView creates a holder before binding
     * it, so binds see it set.
     */
    private Context context;

    /**
     * Replaced on every bind of a row that has tags, so these two fields refer only to the last
     * such row bound.
     */
    private List<String> tagList;
    private SelectableDataAdapter<String> tagAdapter;
    private String[] labels = EvaluationTags.labels;


    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_evaluate_item, null);
        return new ViewHolder(view);
    }


    public void bindViewHolder(ViewHolder holder, final int position) {
        // A copy of the row map, captured by the click listener below, so later puts or removals
        // on the original map do not change what the click reports.
        final Map<String, Object> map = new HashMap<>(data.get(position));

        holder.headerName.setText(data.get(position).get("order_userName") + "");

        // evaluate_time must parse as a long. A missing value becomes the text "null" and makes
        // parseLong throw NumberFormatException. Only the date part is shown.
        holder.headerTime.setText(DateUtil.formatTime(Long.parseLong(String.valueOf(data.get(position).get("evaluate_time"))), "yyyy-MM-dd") + "");

        // tags are separated by ASCII or full-width commas
        List<String> list = Arrays.asList((data.get(position).get("evaluate_toType") + "").split("[\\,\\，]"));
        // Empty pieces and the text "null" are dropped. For "a,,b，c" the split gives a, empty, b,
        // c, and the tags are a, b, c. A missing value splits to just "null", leaving no tags.
        List<String> tags = new ArrayList<>();
        for (int k = 0; k < list.size(); k++) {
            if (!"".equals(list.get(k)) && !"null".equals(list.get(k))) {
                if ((list.size() > 0)) {
                    tags.add(list.get(k));
                }
            }

        }
        // evaluate_score must parse as a float, so "4.5" sets a rating of 4.5; a missing score
        // throws NumberFormatException.
        holder.evaluateWorkerRb.setRating(Float.parseFloat(data.get(position).get("evaluate_score") + ""));

        if (!"".equals(data.get(position).get("evaluate_otherComment") + "")) {
            holder.evaluateText.setText(data.get(position).get("evaluate_otherComment") + "");
        } else {
            // A reused row shows no comment left over from the evaluation it showed before.
            holder.evaluateText.setText("");
        }

        // With no tags the tag layout is hidden. Otherwise it is shown again, since the row may be
        // reused, and a new adapter is built over a copy of this row's tags.
        if (tags.size() == 0) {
            holder.evaluateTag.setVisibility(View.GONE);
        } else {
            holder.evaluateTag.setVisibility(View.VISIBLE);
            tagList = new ArrayList<>();
            tagList.addAll(tags);
            // Each tag becomes a TextView from the tag item layout, inflated with the tag layout
            // as parent for its layout params but not attached to it.
            tagAdapter = new SelectableDataAdapter<String>(tagList) {

                @Override
                public View createView(TagViewHolder parent, int position, String o) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_evaluate_tv_item,
                            holder.evaluateTag, false);
                    tv.setText(o);
                    return tv;
                }
            };
            holder.evaluateTag.setAdapter(tagAdapter);
        }

        // service type followed by product type, e.g. install + entrance door
        String evaluateProgram = "";
        // An unknown or missing service id adds nothing, leaving only the product part.
        switch (data.get(position).get("order_serviceId") + "") {
            case "1":
                evaluateProgram += "安装";
                break;
            case "2":
                evaluateProgram += "测量";
                break;
            case "3":
                evaluateProgram += "维修";
                break;
        }
        Drawable drawable = null;
        // Each known product type also picks an icon. For example, service "1" with product "3"
        // shows "安装电子锁" with the lock icon. Any other value adds no text and leaves drawable null.
        switch (data.get(position).get("order_productType") + "") {
            case "1":
                evaluateProgram += "入户门";
                drawable = context.getResources().getDrawable(R.mipmap.ic_evaluate_out_door);
                break;
            case "2":
                evaluateProgram += "户内门";
                drawable = context.getResources().getDrawable(R.mipmap.ic_evaluate_in_door);
                break;
            case "3":
                evaluateProgram += "电子锁";
                drawable = context.getResources().getDrawable(R.mipmap.ic_evaluate_lock);
                break;
        }

        holder.evaluateProgram.setText(evaluateProgram);

        if (drawable != null && !"".equals(data.get(position).get("order_productType") + "")) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
            // size is set first; the icon goes left of the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.evaluateProgram.setCompoundDrawables(drawable, null, null, null);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports code 1412 with the copied map and the position captured at bind time.
                itemClickListener.onItemClick(1412, map, position);
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_img)
        CircleImageView headerImg;
        @BindView(R.id.header_name)
        TextView headerName;
        @BindView(R.id.header_time)
        TextView headerTime;
        @BindView(R.id.evaluate_worker_rb)
        RatingBar evaluateWorkerRb;
        @BindView(R.id.evaluate_tag)
        TagFlowLayout evaluateTag;
        @BindView(R.id.evaluate_text)
        TextView evaluateText;
        @BindView(R.id.evaluate_program)
        TextView evaluateProgram;
        @BindView(R.id.evaluate_root)
        RelativeLayout rootView;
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
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
