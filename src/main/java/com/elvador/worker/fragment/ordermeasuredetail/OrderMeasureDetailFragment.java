/*
 * Shows one measurement order read from JSON: its date, remark, prices, status label, product
 * rows, a sideways strip of order images and, for completed orders, owner evaluation cards built
 * in code. createView parses the "data" argument into orderData, and initData fills every view
 * from that map and from the status field. setOrderData replaces the map and reruns initData.
 * setOrderStatus stores a new status and, once views are bound, refreshes only the label and the
 * product rows. Tapping an image records screen bounds and then opens a preview; tapping a product
 * row opens OrderInfoActivity with the order's identifiers.
 */
package com.elvador.worker.fragment.ordermeasuredetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.app.lib.base.BaseSupportFragment;
import com.app.lib.base.Presenter;
import com.app.lib.util.DateUtil;
import com.app.lib.util.GsonUtil;
import com.app.lib.util.OnItemClickListener;
import com.elvador.worker.R;
import com.elvador.worker.activity.orderinfo.OrderInfoActivity;
import com.elvador.worker.adapter.OrderDetailAdapter;
import com.elvador.worker.adapter.SelectableDataAdapter;
import com.elvador.worker.adapter.UserImageAdapter;
import com.elvador.worker.bean.UserViewInfo;
import com.elvador.worker.ui.TagFlowLayout;
import com.elvador.worker.ui.TagViewHolder;
import com.google.gson.reflect.TypeToken;
import com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Keeps the parsed order between calls; status starts empty, so until setOrderStatus runs no
 * status case matches and no evaluation cards are built.
 */
public class OrderMeasureDetailFragment extends BaseSupportFragment implements OrderMeasureDetailView {
    private OrderDetailAdapter detailAdapter;
    private UserImageAdapter imageAdapter;

    private LinearLayoutManager imageLayoutManager;
    /**
     * One entry per order image, in order; it is handed to the image adapter and to the preview,
     * and updateImageBounds writes screen bounds into its entries.
     */
    private ArrayList<UserViewInfo> imageInfos;
    private String dataJson;
    /**
     * Parsed with Object values, so nested JSON objects arrive as maps and arrays as lists; every
     * read below relies on string concatenation or a cast.
     */
    private Map<String, Object> orderData;
    private List<Map<String, Object>> productList;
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
    /**
     * Status code kept as text, for example "2" to "5"; it changes only through setOrderStatus and
     * is read when initData runs or when a product row is tapped.
     */
    private String status = "";
    @BindView(R.id.order_detail_img_from_business)
    RecyclerView orderDetailBusinessImg;
    @BindView(R.id.order_detail_layout)
    LinearLayout orderDetailLayout;

    @Override
    public View createView(LayoutInflater inflater) {
        // The arguments must hold the order JSON as a String under "data"; any other type fails
        // this cast.
        dataJson = (String) getArguments().getSerializable("data");
        orderData = GsonUtil.createGson().fromJson(dataJson, new TypeToken<Map<String, Object>>(){}.getType());
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container here.
        return inflater.inflate(R.layout.fragment_order_detail_measure, null);
    }

    @Override
    public void initData(){
        // Both adapters are made anew on each run, so a rerun from setOrderData starts from empty
        // image and product data.
        detailAdapter = new OrderDetailAdapter();

        imageAdapter = new UserImageAdapter(getAppContext());
        // Kept in a field because updateImageBounds asks it for item views; the strip scrolls only
        // sideways.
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
        // Vertical scrolling is turned off for the product list's own manager.
        orderDetailList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        orderDetailList.setAdapter(detailAdapter);
        // The image strip is filled only when order_image exists and is not the empty string;
        // otherwise its visibility is left as the layout set it.
        if(orderData.get("order_image") != null && !"".equals(orderData.get("order_image"))){
            imageInfos = new ArrayList<>();
            // For example "a.jpg，b.jpg" splits into two names, and each becomes a URL under the
            // fixed image host.
            List<String> images = splitByComma(orderData.get("order_image") + "");
            if(images.size() > 0){
                for(int i=0;i<images.size();i++) {
                    imageInfos.add(new UserViewInfo("http://images.example/" + images.get(i)));
                }
                orderDetailBusinessImg.setVisibility(View.VISIBLE);
                imageAdapter.addData(imageInfos);
                orderDetailBusinessImg.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Bounds are read at tap time, from the first visible item onward, so the
                        // preview gets current positions; position is the tapped index in
                        // imageInfos.
                        updateImageBounds(imageLayoutManager.findFirstVisibleItemPosition());
                        GPreviewBuilder.from(getActivity())
                                .setData(imageInfos)
                                .setCurrentIndex(position)
                                .setSingleFling(true)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });
            }
        }
        // The cast assumes order_product is a JSON array of objects; a missing key yields null.
        productList = (List<Map<String, Object>>) orderData.get("order_product");
        // The text of order_time must parse as a long, or Long.parseLong throws
        // NumberFormatException.
        orderDetailTime.setText(DateUtil.formatTime(Long.parseLong(orderData.get("order_time")+""), "yyyy-MM-dd"));
        // A missing remark shows the word "null", because concatenating null produces that text.
        orderDetailInfo.setText(orderData.get("order_remark") + "");
        detailAdapter.setItemType(orderData.get("order_productType") + "");
        detailAdapter.setCategory(orderData.get("order_serviceId") + "");
        detailAdapter.setStatus(status);
        detailAdapter.setData(productList);
        // The price is shown as "￥" + value + "元", so a value of 120 gives "￥120元"; a null price
        // leaves the text as it was.
        if(orderData.get("order_price") != null){
            orderDetailPrice.setText("￥" + orderData.get("order_price") + "元");
        }
        // These rows are only ever made visible here; each appears when its value is non-null and
        // does not equal the string "0".
        if(orderData.get("order_transport") != null && !orderData.get("order_transport").equals("0")){
            orderDetailTransportLl.setVisibility(View.VISIBLE);
            orderDetailTransportPrice.setText("￥" + orderData.get("order_transport") + "元");
        }
        if(orderData.get("order_otherFee") != null && !orderData.get("order_otherFee").equals("0")){
            orderDetailOtherLl.setVisibility(View.VISIBLE);
            orderDetailOtherPrice.setText("￥" + orderData.get("order_otherFee") + "元");
        }
        // Status codes map to labels: 2 awaiting appointment, 3 awaiting service, 4 awaiting
        // acceptance, 5 completed; any other code leaves the label unchanged.
        switch (status){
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
        // A tap sends the product type, service id, current status, order id and the tapped row
        // serialized back to JSON, then starts OrderInfoActivity for a result with request code
        // 2017.
        detailAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, int type) {
                Bundle bundle = new Bundle();
                bundle.putString("productType", orderData.get("order_productType") + "");
                bundle.putString("service", orderData.get("order_serviceId") + "");
                bundle.putString("status", status);
                bundle.putString("orderId", orderData.get("order_id") + "");
                bundle.putString("data", GsonUtil.createGson().toJson(data));
                Intent intent = new Intent(getAppContext(), OrderInfoActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2017);
            }
        });
        // Evaluations are added only for status "5". The store evaluation always comes before the
        // worker evaluation. A rerun from setOrderData first drops the ones the last run added.
        orderDetailLayout.removeAllViews();
        if("5".equals(status)){
            Map<String, Object> workerEvaluate;
            if(orderData.get("order_storeEvaluate") != null && !"".equals(orderData.get("order_storeEvaluate"))
                    && !"{}".equals(orderData.get("order_storeEvaluate") + "")){
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final TextView tv = new TextView(getAppContext());
                textParams.setMargins(0, 10, 0, 4);
                tv.setPadding(40, 40, 0, 40);
                tv.setText("业主评价(商户):");
                tv.setTextSize(14);
                tv.setBackground(getAppContext().getResources().getDrawable(R.color.white));
                tv.setLayoutParams(textParams);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 4, 0, 4);
                // Each section inflates its own layout_evaluate_item, so the two cards have
                // separate header, score, comment and tag views.
                View layoutWorker = LayoutInflater.from(getAppContext()).inflate(R.layout.layout_evaluate_item, null);
                final TextView header = layoutWorker.findViewById(R.id.header_name);
                final TextView workerTitle = layoutWorker.findViewById(R.id.evaluate_worker_tv);
                final RatingBar workerEvaRb = layoutWorker.findViewById(R.id.evaluate_worker_rb);
                final TextView workerRemarkTV = layoutWorker.findViewById(R.id.evaluate_text);
                layoutWorker.setLayoutParams(params);
                final TagFlowLayout tagFlowLayout = layoutWorker.findViewById(R.id.evaluate_tag);

                // A JSON object is needed here; a value of any other type makes this cast throw
                // ClassCastException.
                Map<String, Object> storeEvaluate = (Map<String, Object>) orderData.get("order_storeEvaluate");
                // An empty store evaluation never gets here (its text is "{}"), so the worker
                // evaluation below is still added.
                if(storeEvaluate.size() == 0) {
                    return;
                }else {
                    header.setText(orderData.get("order_userName") + "");
                    // The title is added before its card, so it sits above the card in
                    // orderDetailLayout.
                    orderDetailLayout.addView(tv);
                }
                workerTitle.setText("评分:");
                // Splits on ASCII or full-width commas, and the loop drops empty and "null"
                // pieces; "tidy，punctual,," gives two tags, and a missing evaluate_toType becomes
                // "null" and gives none.
                List<String> userEvaTags = Arrays.asList((storeEvaluate.get("evaluate_toType")+"").split("[\\,\\，]"));
                final List<String> finalUserTags = new ArrayList<>();
                for(int i=0;i<userEvaTags.size();i++){
                    if(!"".equals(userEvaTags.get(i)) && !"null".equals(userEvaTags.get(i))){
                        if(userEvaTags.size() > 0)
                            finalUserTags.add(userEvaTags.get(i));
                    }

                }
                final LayoutInflater layoutInflater = LayoutInflater.from(getAppContext());

                // The score's text must parse as a float; a missing score becomes "null" and makes
                // parseFloat throw NumberFormatException.
                workerEvaRb.setRating(Float.parseFloat(storeEvaluate.get("evaluate_score")+""));
                // A missing comment is not the empty string but "null", so that word is what gets
                // shown.
                if(!"".equals(storeEvaluate.get("evaluate_otherComment")+"")){
                    workerRemarkTV.setText(storeEvaluate.get("evaluate_otherComment") + "");
                }
                // With no tags left, the flow layout is given no adapter.
                if(finalUserTags.size() != 0) {
                    List<String> datas = new ArrayList<>();
                    datas.addAll(finalUserTags);
                    tagFlowLayout.setAdapter(new SelectableDataAdapter<String>(datas){
                        @Override
                        public View createView(TagViewHolder viewHolder, int position, String s) {
                            // With attachToRoot false, inflate returns the tag TextView itself,
                            // sized with the flow layout's params but not yet added to it.
                            TextView tv = (TextView) layoutInflater.inflate(
                                    R.layout.layout_evaluate_tv_item, tagFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                }
                //add layoutWorker to the fragment layout
                orderDetailLayout.addView(layoutWorker);
            }
            // Unlike the store check, an empty object passes this test; the size check below then
            // skips the whole section.
            if(orderData.get("order_workerEvaluate") != null && !"".equals(orderData.get("order_workerEvaluate"))){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final TextView tv = new TextView(getAppContext());
                textParams.setMargins(0, 10, 0, 4);
                tv.setPadding(40, 40, 0, 40);
                tv.setText("业主评价(工人):");
                tv.setTextSize(14);
                tv.setBackground(getAppContext().getResources().getDrawable(R.color.white));
                tv.setLayoutParams(textParams);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 4, 0, 4);
                View layoutWorker = LayoutInflater.from(getAppContext()).inflate(R.layout.layout_evaluate_item, null);
                final TextView header = layoutWorker.findViewById(R.id.header_name);
                final TextView workerTitle = layoutWorker.findViewById(R.id.evaluate_worker_tv);
                final RatingBar workerEvaRb = layoutWorker.findViewById(R.id.evaluate_worker_rb);
                final TextView workerRemarkTV = layoutWorker.findViewById(R.id.evaluate_text);
                layoutWorker.setLayoutParams(params);
                final TagFlowLayout tagFlowLayout = layoutWorker.findViewById(R.id.evaluate_tag);

                // This cast also requires a JSON object, as in the store section.
                workerEvaluate = (Map<String, Object>) orderData.get("order_workerEvaluate");
                if(workerEvaluate.size() != 0){
                    orderDetailLayout.addView(tv);

                    header.setText(orderData.get("order_userName")+"");
                    workerTitle.setText("评分:");
                    // Tags, score and comment are handled the same way as in the store section.
                    List<String> userEvaTags = Arrays.asList((workerEvaluate.get("evaluate_toType")+"").split("[\\,\\，]"));
                    final List<String> finalUserTags = new ArrayList<>();
                    for(int i=0;i<userEvaTags.size();i++){
                        if(!"".equals(userEvaTags.get(i)) && !"null".equals(userEvaTags.get(i))){
                            if(userEvaTags.size() > 0)
                                finalUserTags.add(userEvaTags.get(i));
                        }

                    }
                    final LayoutInflater layoutInflater = LayoutInflater.from(getAppContext());

                    workerEvaRb.setRating(Float.parseFloat(workerEvaluate.get("evaluate_score")+""));
                    if(!"".equals(workerEvaluate.get("evaluate_otherComment")+""))
                        workerRemarkTV.setText(workerEvaluate.get("evaluate_otherComment") + "");
                    if(finalUserTags.size() != 0) {
                        List<String> datas = new ArrayList<>();
                        datas.addAll(finalUserTags);
                        tagFlowLayout.setAdapter(new SelectableDataAdapter<String>(datas){
                            @Override
                            public View createView(TagViewHolder viewHolder, int position, String s) {
                                TextView tv = (TextView) layoutInflater.inflate(
                                        R.layout.layout_evaluate_tv_item, tagFlowLayout, false);
                                tv.setText(s);
                                return tv;
                            }
                        });
                    }
                    //add layoutWorker to the fragment layout
                    orderDetailLayout.addView(layoutWorker);
                }
            }
        }
    }

    /*
    * 从第一个可见项开始，记录每张图片在屏幕中的绝对坐标
    * */
    private void updateImageBounds(int firstView){
        Rect bounds;
        // Walks from firstView to the last image; entries before firstView keep any bounds set
        // earlier.
        for(int i=firstView;i<imageInfos.size();i++){
            View child = imageLayoutManager.findViewByPosition(i);//获取指定索引位置的View
            // A fresh Rect for each item, so an item with no view on screen gets an empty Rect
            // instead of the previous item's bounds.
            bounds = new Rect();
            if(child != null){
                //获得控件绘制在屏幕中的范围
                ((ImageView) child.findViewById(R.id.iv)).getGlobalVisibleRect(bounds);
            }
            imageInfos.get(i).setBounds(bounds);
        }
    }

    @Override
    public void showToast(String content) {
        showShortToast(content);
    }

    /**
     * Supplies the presenter that createPresenter returns.
     */
    protected OrderMeasureDetailPresenter newPresenter() {
        return new OrderMeasureDetailPresenter();
    }

    /**
     * 显示订单状态
     */
    public void setOrderStatus(String status) {
        // Stored even before the views exist, so a later initData uses it; label and rows refresh
        // only while views are bound, which the null check on orderDetailStatus detects.
        this.status = status;
        if(orderDetailStatus != null){
            switch (this.status){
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
            // Rows are rebuilt from the existing productList, so the new status reaches them
            // without parsing the JSON again.
            detailAdapter.setStatus(status);
            detailAdapter.setData(productList);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
    }

    public void setOrderData(String jsonData) {
        dataJson = jsonData;
        // Replaces the whole map and reruns initData, which rebuilds every view from it; the views
        // must already be bound, because initData uses them directly.
        orderData = GsonUtil.createGson().fromJson(dataJson, new TypeToken<Map<String, Object>>(){}.getType());
        initData();
    }

    /**
     * String.split drops trailing empty pieces, so "a.jpg,b.jpg," gives two items, while inner
     * empty pieces such as in "a,,b" are kept.
     */
    private List<String> splitByComma(String data) {
        return Arrays.asList(data.split("[\\,\\，]"));
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }

    @Override
    protected Context getAppContext() {
        // The host activity serves as the context, so this is null while the fragment is detached.
        return getActivity();
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

}
