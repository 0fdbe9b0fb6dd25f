/*
 * Shows one repair order on a detail screen from a JSON string. createView parses the "data"
 * argument into orderInfo. initData then fills the product list, business photos, date, remark,
 * fees and status label from that map, and for completed orders it also adds the owner
 * evaluations. The status string is held in a field and read by initData, by the product adapter
 * and by the item click handler. updateStatus changes it later and refreshes the label and
 * products only once views are bound. reloadOrder swaps in new JSON and reruns initData, which
 * builds fresh adapters and clears the evaluation views on each call.
 */
package com.elvador.worker.fragment.orderrepairdetail;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.app.lib.base.BaseSupportFragment;
import com.app.lib.base.Presenter;
import com.app.lib.util.DateUtil;
import com.app.lib.util.GsonUtil;
import com.app.lib.util.OnItemClickListener;
import com.elvador.worker.R;
import com.elvador.worker.adapter.OrderDetailAdapter;
import com.elvador.worker.adapter.SelectableDataAdapter;
import com.elvador.worker.adapter.UserImageAdapter;
import com.elvador.worker.bean.UserViewInfo;
import com.elvador.worker.ui.TagFlowLayout;
import com.elvador.worker.ui.TagViewHolder;
import com.app.lib.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 维修详细
 */
public class OrderRepairDetailFragment extends BaseSupportFragment
        implements OrderRepairDetailView {

    /**
     * Order fields keyed by their JSON names, such as order_image, order_price and
     * order_storeEvaluate; set in createView and replaced by reloadOrder.
     */
    private Map<String, Object> orderInfo;
    /**
     * Status code: "2" to "5" map to labels, and the empty default matches no case, so the label
     * is left unchanged until a status is set.
     */
    private String status = "";
    /**
     * Product rows from order_product, kept so updateStatus can hand them to the adapter again.
     */
    private List<Map<String, Object>> products;
    /**
     * Raw order JSON last parsed into orderInfo.
     */
    private String orderJson;
    @BindView(R.id.order_detail_list)
    RecyclerView orderDetailList;
    @BindView(R.id.order_detail_time)
    TextView orderDetailTime;
    @BindView(R.id.order_detail_info)
    TextView orderDetailInfo;
    @BindView(R.id.order_detail_another)
    TextView orderDetailAnother;
    @BindView(R.id.order_detail_price)
    TextView orderDetailPrice;
    @BindView(R.id.order_detail_transport_price)
    TextView orderDetailTransportPrice;
    @BindView(R.id.order_detail_transport_ll)
    LinearLayout orderDetailTransportLl;
    @BindView(R.id.order_detail_other_price)
    TextView orderDetailOtherPrice;
    @BindView(R.id.order_detail_other_ll)
    LinearLayout orderDetailOtherLl;
    @BindView(R.id.order_detail_status)
    TextView orderDetailStatus;
    @BindView(R.id.order_detail_img_from_business)
    RecyclerView orderDetailBusinessImg;
    /**
     * Container that initData clears and refills with evaluation titles and items.
     */
    @BindView(R.id.order_detail_layout)
    LinearLayout orderDetailLayout;
    private UserImageAdapter imageAdapter;
    private LinearLayoutManager imageLayoutManager;
    /**
     * Full image URLs of the business photos. This list exists only when order_image has content,
     * and it is the same list the preview receives, so bounds set on its items reach the preview.
     */
    private ArrayList<UserViewInfo> imageViewInfos;
    private OrderDetailAdapter detailAdapter;

    public OrderRepairDetailFragment() {
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores each photo's on-screen rectangle on its UserViewInfo, from the given position to the
     * end of the list, before the preview opens. Items that are not laid out get an empty Rect,
     * and items before the first visible one keep whatever bounds they had.
     */
    private void updateImageBounds(int firstVisibleItemPosition) {
        //修改分享图片的bounds
        for (int i = firstVisibleItemPosition; i < imageViewInfos.size(); i++) {
            View itemView = imageLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                // The thumbnail inside the row, not the whole row, supplies the rectangle.
                ImageView thumbView = itemView.findViewById(R.id.iv);
                thumbView.getGlobalVisibleRect(bounds);
            }
            imageViewInfos.get(i).setBounds(bounds);
        }
    }

    /**
     * Splits on an ASCII or a full-width comma, so "a.jpg，b.jpg,c.jpg" gives three names and
     * "a.jpg," gives one, because split drops trailing empty pieces. The result is a fixed-size
     * list backed by the split array.
     */
    private List<String> splitComma(String data) {
        return Arrays.asList(data.split("[\\,\\，]"));
    }

    @Override
    protected Context getAppContext() {
        return getActivity();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // The order arrives as a String under the "data" argument key; missing arguments or
        // another type fail here.
        orderJson = (String) getArguments().getSerializable("data");
        LogUtil.logInfo("============" + orderJson);
        //进行Gson的反序列化
        orderInfo = GsonUtil.createGson().fromJson(orderJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        return inflater.inflate(R.layout.fragment_order_detail_repair, null);
    }

    /**
     * Must run after createView has parsed orderInfo and the views are bound. Each call builds new
     * adapters, so rerunning it from reloadOrder does not append to old data.
     */
    @Override
    public void initData() {
        detailAdapter = new OrderDetailAdapter();
        imageAdapter = new UserImageAdapter(getAppContext());
        // Horizontal photo strip: vertical scrolling is turned off and horizontal scrolling keeps
        // the default behavior.
        imageLayoutManager = new LinearLayoutManager(getAppContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        orderDetailBusinessImg.setLayoutManager(imageLayoutManager);
        orderDetailBusinessImg.setHasFixedSize(true);

        // Vertical scrolling is turned off for the product list, so it does not scroll by itself.
        orderDetailList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        orderDetailList.setAdapter(detailAdapter);

        //从商家预约图片
        if (orderInfo.get("order_image") != null && !"".equals(orderInfo.get("order_image"))) {
            imageViewInfos = new ArrayList<>();
            // The value is turned into text before splitting, so whatever type is stored under
            // order_image is split by its string form.
            List<String> image = splitComma(orderInfo.get("order_image") + "");
            if (image.size() > 0) {
                for (int i = 0; i < image.size(); i++) {
                    // Each stored name becomes a full URL under a fixed base address.
                    imageViewInfos.add(new UserViewInfo("http://cdn.example/" + image.get(i)));
                }
                orderDetailBusinessImg.setVisibility(View.VISIBLE);
                imageAdapter.addData(imageViewInfos);
                orderDetailBusinessImg.setAdapter(imageAdapter);
                // A tap opens the full-screen preview at the tapped index. Bounds are refreshed
                // first because the visible thumbnails change as the strip scrolls.
                imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        updateImageBounds(imageLayoutManager.findFirstVisibleItemPosition());
                        GPreviewBuilder.from(getActivity())
                                .setData(imageViewInfos)
                                .setCurrentIndex(i)
                                .setSingleFling(true)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });
            }
        }
        // Unchecked cast; the same list is re-sent to the adapter by updateStatus.
        products = (List<Map<String, Object>>) orderInfo.get("order_product");
        //时间
        orderDetailTime.setText(DateUtil.formatTime(Long.parseLong(orderInfo
                .get("order_time") + ""), "yyyy-MM-dd"));
        //说明
        orderDetailInfo.setText(orderInfo.get("order_remark") + "");
        //将状态传过去
        detailAdapter.setItemType("" + orderInfo.get("order_productType"));
        // Product type, service id and status go to the adapter as strings before its data is set,
        // so a missing key arrives as the text "null".
        detailAdapter.setCategory("" + orderInfo.get("order_serviceId"));
        detailAdapter.setStatus(status);
        detailAdapter.setData(products);

        // Fees are shown as "￥<value>元"; for example, an order_price of 120 shows "￥120元". When
        // the key is absent, the price view keeps its layout text.
        if (orderInfo.get("order_price") != null) {
            orderDetailPrice.setText("￥" + orderInfo.get("order_price") + "元");
        }

        // The transport row is revealed only when a value exists and is not the text "0";
        // otherwise it keeps its layout visibility.
        if (orderInfo.get("order_transport") != null &&
                !orderInfo.get("order_transport").equals("0")) {
            orderDetailTransportLl.setVisibility(View.VISIBLE);
            orderDetailTransportPrice.setText("￥" + orderInfo.get("order_transport") + "元");
        }

        // Same rule as the transport row, applied to the other-fee row.
        if (orderInfo.get("order_otherFee") != null &&
                !orderInfo.get("order_otherFee").equals("0")) {
            orderDetailOtherLl.setVisibility(View.VISIBLE);
            orderDetailOtherPrice.setText("￥" + orderInfo.get("order_otherFee") + "元");
        }

        // Same mapping as in updateStatus; a status outside "2" to "5" leaves the label as it is.
        switch (status) {
            case "2":
                orderDetailStatus.setText("待预约");
                break;
            case "3":
                orderDetailStatus.setText("待服务");
                break;
            case "4":
                orderDetailStatus.setText("待验收");
                break;
            case "5":
                orderDetailStatus.setText("已完成");
                break;
        }

        // A row click only shows a prompt to use the upload action, and only in status "3". The
        // status is read at click time, so a later updateStatus call takes effect.
        detailAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, int fromType) {
                if ("3".equals(status)) {
                    Toast.makeText(getAppContext(), "请点击上传信息", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Owner evaluations are shown only for status "5". The store evaluation is added first,
        // then the worker evaluation, each as a title plus an item view. A rerun first drops the
        // ones the last run added.
        orderDetailLayout.removeAllViews();
        if ("5".equals(status)) {
            //业主评价
            if (orderInfo.get("order_storeEvaluate") != null && !"".equals(orderInfo.get("order_storeEvaluate"))
                    && !"{}".equals("" + orderInfo.get("order_storeEvaluate"))) {
                //添加标题
                LinearLayout.LayoutParams title_layoutParams = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 10/4 margins and 40 padding are raw pixels, while setTextSize(14) is in sp.
                TextView title = new TextView(getAppContext());
                title_layoutParams.setMargins(0, 10, 0, 4);
                title.setPadding(40, 40, 0, 40);
                title.setText("业主评价(商户):");
                title.setTextSize(14);
                title.setBackground(getAppContext().getResources().getDrawable(R.color.white));
                title.setLayoutParams(title_layoutParams);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 4, 0, 4);

                // Inflated without a parent; the layout params set below decide its size inside
                // orderDetailLayout.
                View view=LayoutInflater.from(getAppContext())
                        .inflate(R.layout.layout_evaluate_item,null);
                TextView headerName= view.findViewById(R.id.header_name);
                TextView name= view.findViewById(R.id.evaluate_worker_tv);
                RatingBar rb= view.findViewById(R.id.evaluate_worker_rb);
                TextView text= view.findViewById(R.id.evaluate_text);
                TagFlowLayout flow = view.findViewById(R.id.evaluate_tag);
                view.setLayoutParams(layoutParams);

                // A nested JSON object arrives as a Map, so the cast fails if the value has any
                // other shape.
                Map<String,Object> map= (Map<String, Object>) orderInfo.get("order_storeEvaluate");
                // An empty map never gets here (its text is "{}"), so the worker evaluation
                // below is still shown.
                if (map.size() ==0){
                    return;
                }
                headerName.setText(""+orderInfo.get("order_userName"));
                // The title is added only after the map passes the size check, so empty evaluation
                // data adds no title.
                orderDetailLayout.addView(title);
                name.setText("评分:");
                String label=""+map.get("evaluate_toType");
                // Labels are split on ASCII commas only, and "" and "null" pieces are dropped, so
                // "fast,null,,good" keeps fast and good. A missing key becomes "null" through
                // concatenation, and this filter removes it.
                List<String> split=Arrays.asList(label.split(","));
                final List<String> cleanLabels = new ArrayList<>();
                for (int i=0;i<split.size();i++){
                    if (!"".equals(split.get(i))&&!"null".equals(split.get(i))){
                        if (split.size()>0){
                            cleanLabels.add(split.get(i));
                        }
                    }
                }
                final LayoutInflater inflater = LayoutInflater.from(getAppContext());
                // The score is parsed from its text, so "4.5" sets 4.5 stars; a missing score
                // gives "null", and the parse then throws.
                rb.setRating(Float.parseFloat(""+map.get("evaluate_score")));
                if (!"".equals(""+map.get("evaluate_otherComment"))){
                    text.setText(""+map.get("evaluate_otherComment"));
                }
                // The tag flow gets an adapter only when labels remain; with no labels it is given
                // none.
                if (cleanLabels.size() != 0){
                    final List<String> evaluates = new ArrayList<>();
                    evaluates.addAll(cleanLabels);
                    flow.setAdapter(new SelectableDataAdapter<String>(evaluates) {
                        @Override
                        public View createView(TagViewHolder holder, int pos, String item) {
                            // Each tag is inflated against the flow for its layout params but not
                            // attached, and is returned for the flow to place.
                            TextView view = (TextView) inflater.inflate(R.layout.layout_evaluate_tv_item, flow, false);
                            view.setText(item);
                            return view;
                        }
                    });
                }
                //添加评论
                orderDetailLayout.addView(view);
            }
            //工人评价
            if (orderInfo.get("order_workerEvaluate") != null && !"".equals(orderInfo.get("order_workerEvaluate"))
                    && !"{}".equals(orderInfo.get("order_workerEvaluate"))) {
                //添加标题
                LinearLayout.LayoutParams title_layoutParams = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Worker evaluation, built the same way as the store one but under its own title.
                TextView title = new TextView(getAppContext());
                title_layoutParams.setMargins(0, 10, 0, 4);
                title.setPadding(40, 40, 0, 40);
                title.setText("业主评价(工人):");
                title.setTextSize(14);
                title.setBackground(getAppContext().getResources().getDrawable(R.color.white));
                title.setLayoutParams(title_layoutParams);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 4, 0, 4);

                View view=LayoutInflater.from(getAppContext())
                        .inflate(R.layout.layout_evaluate_item,null);
                TextView headerName= view.findViewById(R.id.header_name);
                TextView name= view.findViewById(R.id.evaluate_worker_tv);
                RatingBar rb= view.findViewById(R.id.evaluate_worker_rb);
                TextView text= view.findViewById(R.id.evaluate_text);
                TagFlowLayout flow = view.findViewById(R.id.evaluate_tag);
                view.setLayoutParams(layoutParams);

                // Same cast and empty-map exit as the store block.
                Map<String,Object> map= (Map<String, Object>) orderInfo.get("order_workerEvaluate");
                if (map.size() ==0){
                    return;
                }
                headerName.setText(""+orderInfo.get("order_userName"));
                orderDetailLayout.addView(title);
                name.setText("评分:");
                String label=""+map.get("evaluate_toType");
                // Unlike the store labels, these split on both ASCII and full-width commas,
                // matching splitComma.
                List<String> split=Arrays.asList(label.split("[\\,\\，]"));
                final List<String> cleanLabels = new ArrayList<>();
                for (int i=0;i<split.size();i++){
                    if (!"".equals(split.get(i))&&!"null".equals(split.get(i))){
                        if (split.size()>0){
                            cleanLabels.add(split.get(i));
                        }
                    }
                }
                final LayoutInflater inflater = LayoutInflater.from(getAppContext());
                rb.setRating(Float.parseFloat(""+map.get("evaluate_score")));
                if (!"".equals(""+map.get("evaluate_otherComment"))){
                    text.setText(""+map.get("evaluate_otherComment"));
                }
                if (cleanLabels.size() != 0){
                    final List<String> evaluates = new ArrayList<>();
                    evaluates.addAll(cleanLabels);
                    flow.setAdapter(new SelectableDataAdapter<String>(evaluates) {
                        @Override
                        public View createView(TagViewHolder holder, int pos, String item) {
                            TextView view = (TextView) inflater.inflate(R.layout.layout_evaluate_tv_item, flow, false);
                            view.setText(item);
                            return view;
                        }
                    });
                }
                //添加评论
                orderDetailLayout.addView(view);
            }
        }
    }

    /**
     * Presenter factory used by createPresenter; it is protected so a subclass can supply another
     * presenter.
     */
    protected OrderRepairDetailPresenter newPresenter() {
        return new OrderRepairDetailPresenter();
    }

    /**
     * Stores the new status first, so a later initData uses it. The label and product list refresh
     * only when orderDetailStatus is non-null, so the refresh is skipped before binding and after
     * unbind.
     */
    public void updateStatus(String status) {
        this.status = status;
        if (orderDetailStatus != null) {
            switch (this.status) {
                case "2":
                    orderDetailStatus.setText("待预约");
                    break;
                case "3":
                    orderDetailStatus.setText("待服务");
                    break;
                case "4":
                    orderDetailStatus.setText("待验收");
                    break;
                case "5":
                    orderDetailStatus.setText("已完成");
                    break;
            }
            detailAdapter.setStatus(status);
            detailAdapter.setData(products);
        }
    }

    /**
     * Replaces the order data and reruns initData. initData replaces the evaluation views in
     * orderDetailLayout on each call.
     */
    public void reloadOrder(String json) {
        orderJson = json;
        orderInfo = GsonUtil.createGson().fromJson(orderJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        initData();
    }

    /**
     * The BaseView hooks hand off to the base fragment's toast and loading dialog.
     */
    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }
}
