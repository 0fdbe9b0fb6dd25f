/*
 * Shows one order's details, read from a JSON string: products, time, remark, prices, transport,
 * back payment, other fees, business images and, when the status is "5", evaluations. createView
 * parses the "data" argument into orderData, and initData then fills the bound views from that
 * map. reloadData swaps in new JSON and runs initData again. The status string is kept apart from
 * the JSON. setStatus stores it, relabels the status text and refreshes the product adapter, and
 * initData reads it for the label, the adapter, the click bundle and the evaluation section.
 * Tapping a product opens OrderInfoActivity, and tapping an image opens a preview.
 */
package com.elvador.worker.fragment.orderinstalldetail;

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

import com.app.lib.base.BaseSupportFragment;
import com.app.lib.util.DateUtil;
import com.app.lib.util.GsonUtil;
import com.app.lib.util.OnItemClickListener;
import com.app.lib.util.SpaceItemDecoration;
import com.elvador.worker.R;
import com.elvador.worker.activity.orderinfo.OrderInfoActivity;
import com.elvador.worker.adapter.OrderDetailAdapter;
import com.elvador.worker.adapter.OrderInstallDetailOtherFeeAdapter;
import com.elvador.worker.adapter.SelectableDataAdapter;
import com.elvador.worker.adapter.UserImageAdapter;
import com.elvador.worker.bean.UserViewInfo;
import com.elvador.worker.ui.TagFlowLayout;
import com.elvador.worker.ui.TagViewHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class OrderInstallDetailFragment extends BaseSupportFragment implements OrderInstallDetailView {
    
    /**
     * Bound by OrderInstallDetailFragment_ViewBinding, which assigns these package-private fields
     * directly; they are null before binding and after unbind.
     */
    @BindView(R.id.order_detail_list)
    RecyclerView orderDetailList;
    @BindView(R.id.order_detail_time)
    TextView orderDetailTime;
    @BindView(R.id.order_detail_info)
    TextView orderDetailInfo;
    @BindView(R.id.order_detail_price)
    TextView orderDetailPrice;
    @BindView(R.id.order_detail_transport_price)
    TextView orderDetailTransportPrice;
    @BindView(R.id.order_detail_transport_ll)
    LinearLayout orderDetailTransportLl;
    @BindView(R.id.order_detail_status)
    TextView orderDetailStatus;
    @BindView(R.id.order_detail_backPayment_price)
    TextView orderDetailBackPaymentPrice;
    @BindView(R.id.order_detail_ali_account)
    TextView orderDetailAliAccount;
    @BindView(R.id.order_detail_wechat_account)
    TextView orderDetailWechatAccount;
    @BindView(R.id.order_detail_backPayment_root)
    LinearLayout orderDetailBackPaymentRoot;
    @BindView(R.id.order_detail_other_list)
    RecyclerView orderDetailOtherList;
    @BindView(R.id.order_detail_transport_address)
    TextView orderDetailTransportAddress;
    @BindView(R.id.order_detail_transport_address_ll)
    LinearLayout orderDetailTransportAddressLl;
    @BindView(R.id.order_detail_img_from_business)
    RecyclerView orderDetailBusinessImg;
    @BindView(R.id.order_detail_layout)
    LinearLayout orderDetailLayout;

    private OrderDetailAdapter detailAdapter;
    /**
     * Raw JSON of the order, replaced by reloadData.
     */
    private String dataJson;
    /**
     * Parsed form of dataJson. The click listeners read this field when tapped, not a copy taken
     * at setup, so they always see the latest reload.
     */
    private Map<String, Object> orderData;
    /**
     * Status code set from outside through setStatus; it starts empty, and only "2" to "5" get a
     * label.
     */
    private String status = "";
    /**
     * Preview entries, one per image name and in the same order as the thumbnail strip; rebuilt
     * only when the order has images.
     */
    private ArrayList<UserViewInfo> imageInfos;
    private UserImageAdapter imageAdapter;
    /**
     * Products from "order_product", kept so that setStatus can hand the same list back to the
     * adapter.
     */
    private List<Map<String, Object>> productList;
    /**
     * Kept as a field because the image click handler asks it for visible positions and item
     * views.
     */
    private LinearLayoutManager imageLayoutManager;

    @Override
    protected OrderInstallDetailPresenter createPresenter() {
        return new OrderInstallDetailPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // getArguments() must hold a String under "data", and a missing bundle throws here. The
        // map is built before inflation so that initData can read it.
        dataJson = (String) getArguments().getSerializable("data");
        orderData = GsonUtil.createGson().fromJson(dataJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        // Passing a null parent means the layout root's own layout params are not applied by this
        // call.
        return inflater.inflate(R.layout.fragment_order_detail_install, null);
    }

    @Override
    public void initData() {
        // Adapters are created anew on each run, so a reloadData never appends to rows from an
        // earlier run.
        detailAdapter = new OrderDetailAdapter();
        imageAdapter = new UserImageAdapter(getAppContext());
        // Horizontal strip for business images, with vertical scrolling turned off.
        imageLayoutManager = new LinearLayoutManager(getAppContext(), LinearLayoutManager.HORIZONTAL, false){
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The product list and the fee list never scroll vertically themselves.
        orderDetailList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        orderDetailBusinessImg.setLayoutManager(imageLayoutManager);
        orderDetailBusinessImg.setHasFixedSize(true);
        orderDetailOtherList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Spacing of 6 between fee rows, through SpaceItemDecoration.
        orderDetailOtherList.addItemDecoration(new SpaceItemDecoration(6));
        orderDetailList.setAdapter(detailAdapter);

        // The block runs only when the key is present and not the empty string. Example:
        // "a.jpg，b.jpg" gives two previews, while "," splits to nothing, so images is empty and
        // the strip keeps its earlier visibility.
        if (orderData.get("order_image") != null && !"".equals(orderData.get("order_image"))){
            imageInfos = new ArrayList<>();
            List<String> images = splitByComma("" + orderData.get("order_image"));
            if (images.size() > 0){
                for (int i = 0; i < images.size(); i++) {
                    // Each name is appended to a fixed base URL to form the address the preview
                    // loads.
                    imageInfos.add(new UserViewInfo("http://images.example/" + images.get(i)));
                }
                orderDetailBusinessImg.setVisibility(View.VISIBLE);
                imageAdapter.addData(imageInfos);
                orderDetailBusinessImg.setAdapter(imageAdapter);
                // The listener reads the field imageInfos, which is the same list given to the
                // adapter and to the preview.
                imageAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                        // Only the first visible position is asked for here, so bounds are
                        // refreshed from it to the end of the list before the preview starts.
                        int first = imageLayoutManager.findFirstVisibleItemPosition();
                        updateImageBounds(first);
                        // Opens the preview over the whole image list, starting at the tapped
                        // position i.
                        com.previewlibrary.GPreviewBuilder
                                .from(getActivity())
                                .setData(imageInfos)
                                .setCurrentIndex(i)
                                .setSingleFling(true)
                                .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });
            }
        }

        // Unchecked cast: order_product must be a JSON array of objects, or absent, which gives
        // null.
        productList = (List<Map<String, Object>>) orderData.get("order_product");
        // The time value's text must parse as a long. A missing key gives the text "null", and
        // Long.parseLong throws.
        orderDetailTime.setText(DateUtil.formatTime(Long.parseLong("" + orderData.get("order_time")), "yyyy-MM-dd"));
        // String concatenation turns a missing remark into the text "null".
        orderDetailInfo.setText("" + orderData.get("order_remark"));
        detailAdapter.setItemType("" + orderData.get("order_productType"));
        detailAdapter.setCategory("" + orderData.get("order_serviceId"));
        detailAdapter.setStatus(status);
        detailAdapter.setData(productList);
        // Without a price, the label keeps whatever text it already has.
        if (orderData.get("order_price") != null){
            orderDetailPrice.setText("￥" + orderData.get("order_price") + "元");
        }
        // The transport rows show when the value is present and is not the string "0". No branch
        // hides them, so after a reload they keep the visibility set by earlier runs.
        if(orderData.get("order_transport") != null && !orderData.get("order_transport").equals("0")) {
            orderDetailTransportLl.setVisibility(View.VISIBLE);
            orderDetailTransportPrice.setText("￥" + orderData.get("order_transport") + "元");
            orderDetailTransportAddressLl.setVisibility(View.VISIBLE);
            orderDetailTransportAddress.setText("" + orderData.get("order_addressContent"));
        }
        // The key must be present, because get() returning null throws here. Only the value "1"
        // shows the back payment block. Each account is printed as its value followed by the name
        // in parentheses, e.g. "x(y)".
        if (orderData.get("order_backPaymentStatus").equals("1")){
            orderDetailBackPaymentRoot.setVisibility(View.VISIBLE);
            orderDetailBackPaymentPrice.setText("￥" + orderData.get("order_backPayment") + "元");
            orderDetailAliAccount.setText(orderData.get("order_aliCount")+"("+orderData.get("order_aliName")+")");
            orderDetailWechatAccount.setText(orderData.get("order_wxCount")+"("+orderData.get("order_wxName")+")");
        }
        // A fresh fee adapter replaces the old one even when the list is null; in that case
        // setData is skipped.
        OrderInstallDetailOtherFeeAdapter otherFeeAdapter = new OrderInstallDetailOtherFeeAdapter();
        List<Map<String, Object>> mapList = (List<Map<String, Object>>) orderData.get("order_otherFeeList");
        orderDetailOtherList.setAdapter(otherFeeAdapter);
        if (mapList != null){
            otherFeeAdapter.setData(mapList);
        }
        // Codes other than "2" to "5", including the initial empty string, leave the label as it
        // is.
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

        // When tapped, the listener reads orderData and status, so it sends the latest values. The
        // tapped row's data is turned back into JSON for OrderInfoActivity, which is started with
        // request code 2017.
        detailAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, int type) {
                Bundle bundle = new Bundle();
                bundle.putString("productType", "" + orderData.get("order_productType"));
                bundle.putString("service", "" + orderData.get("order_serviceId"));
                bundle.putString("status", status);
                bundle.putString("orderId", "" + orderData.get("order_id"));
                bundle.putString("data", GsonUtil.createGson().toJson(data));
                Intent intent = new Intent(getAppContext(), OrderInfoActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2017);
            }
        });

        // Evaluations are built only for status "5". status must be set through setStatus before
        // initData runs. A rerun from reloadData first drops the ones the last run added.
        orderDetailLayout.removeAllViews();
        if ("5".equals(status)) {
            // The store evaluation is skipped when it is missing, the empty string, or an empty
            // object whose text is "{}".
            if (orderData.get("order_storeEvaluate") != null && !"".equals(orderData.get("order_storeEvaluate"))
                    && !"{}".equals("" + orderData.get("order_storeEvaluate"))) {

                // The header label is built in code, and its margins and padding are raw pixel
                // values.
                TextView tv = new TextView(getAppContext());
                LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                tvLayoutParams.setMargins(0, 10, 0, 4);
                tv.setPadding(40, 40, 0, 40);
                tv.setText("业主评价(商户):");
                tv.setTextSize(14);
                tv.setBackground(getAppContext().getResources().getDrawable(R.color.white));
                tv.setLayoutParams(tvLayoutParams);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                LayoutInflater layoutInflater = LayoutInflater.from(getAppContext());
                params.setMargins(0, 4, 0, 4);
                // Inflated without a parent, so its size comes from the params set below.
                View evaluateItemView = layoutInflater.inflate(R.layout.layout_evaluate_item, null, false);
                TextView headerName = evaluateItemView.findViewById(R.id.header_name);
                TextView scoreLabel = evaluateItemView.findViewById(R.id.evaluate_worker_tv);
                RatingBar scoreBar = evaluateItemView.findViewById(R.id.evaluate_worker_rb);
                TextView commentText = evaluateItemView.findViewById(R.id.evaluate_text);
                final TagFlowLayout evaluateTag = evaluateItemView.findViewById(R.id.evaluate_tag);
                evaluateItemView.setLayoutParams(params);

                // Unchecked cast: once the checks above pass, the value must be a JSON object.
                Map<String, Object> evaluateMap = (Map<String ,Object>) orderData.get("order_storeEvaluate");
                // An empty map never gets here (its text is "{}"), so the worker evaluation below
                // is still shown.
                if (evaluateMap.size() == 0){
                    return;
                }
                headerName.setText("" + orderData.get("order_userName"));
                orderDetailLayout.addView(tv);
                scoreLabel.setText("评分:");
                // These tags split on ASCII commas only, and a missing key becomes "null".
                // Example: "a,,b" gives a, an empty piece and b, and the loop keeps a and b.
                List<String> tags = Arrays.asList(("" + evaluateMap.get("evaluate_toType")).split(","));

                List<String> cleanTags = new ArrayList<>();
                for (int i = 0; i < tags.size(); i++){
                    // Drops empty pieces and the "null" text left by a missing key.
                    if (!"".equals(tags.get(i)) && !"null".equals(tags.get(i)) && tags.size() > 0){
                        cleanTags.add(tags.get(i));
                    }
                }

                final LayoutInflater tagInflater = LayoutInflater.from(getAppContext());
                // The score text must parse as a float, e.g. "4.5" gives a rating of 4.5. A
                // missing key gives "null", and parseFloat throws.
                scoreBar.setRating(Float.parseFloat("" + evaluateMap.get("evaluate_score")));
                if (!"".equals("" + evaluateMap.get("evaluate_otherComment"))){
                    commentText.setText("" + evaluateMap.get("evaluate_otherComment"));
                }
                // With no tags, the tag layout gets no adapter.
                if (cleanTags.size() == 0){
                } else {
                    List<String> datas = new ArrayList<>();
                    datas.addAll(cleanTags);
                    evaluateTag.setAdapter(new SelectableDataAdapter<String>(datas) {
                        @Override
                        public View createView(TagViewHolder tagViewHolder, int position, String data) {
                            // Inflated against the flow layout for its layout params but not
                            // attached; the adapter returns it for the layout to place.
                            TextView tv = (TextView) tagInflater.inflate(R.layout.layout_evaluate_tv_item, evaluateTag, false);
                            tv.setText(data);
                            return tv;
                        }
                    });
                }
                // Added after the header, so the header sits above the item.
                orderDetailLayout.addView(evaluateItemView);
            }

            // There is no "{}" check here, so an empty worker map reaches the size check below.
            if (orderData.get("order_workerEvaluate") != null && !"".equals(orderData.get("order_workerEvaluate"))) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 4, 0, 4);
                LayoutInflater layoutInflater = LayoutInflater.from(getAppContext());
                View evaluateItemView = layoutInflater.inflate(R.layout.layout_evaluate_item, null, false);
                TextView headerName = evaluateItemView.findViewById(R.id.header_name);
                TextView scoreLabel = evaluateItemView.findViewById(R.id.evaluate_worker_tv);
                RatingBar scoreBar = evaluateItemView.findViewById(R.id.evaluate_worker_rb);
                TextView commentText = evaluateItemView.findViewById(R.id.evaluate_text);
                final TagFlowLayout evaluateTag = evaluateItemView.findViewById(R.id.evaluate_tag);
                evaluateItemView.setLayoutParams(params);

                LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(getAppContext());
                tvLayoutParams.setMargins(0, 10, 0, 4);
                tv.setPadding(40, 40, 0, 40);
                tv.setText("业主评价(工人):");
                tv.setTextSize(14);
                tv.setBackground(getAppContext().getResources().getDrawable(R.color.white));
                tv.setLayoutParams(tvLayoutParams);

                Map<String, Object> evaluateMap = (Map<String ,Object>) orderData.get("order_workerEvaluate");
                // This block is the last step of initData, so returning skips only the rest of
                // this block.
                if (evaluateMap.size() == 0){
                    return;
                }
                headerName.setText("" + orderData.get("order_userName"));
                orderDetailLayout.addView(tv);
                scoreLabel.setText("评分:");
                // Unlike the store tags, these split on both the ASCII and the full-width comma.
                List<String> tags = Arrays.asList(("" + evaluateMap.get("evaluate_toType")).split("[\\,\\，]"));

                List<String> cleanTags = new ArrayList<>();
                for (int i = 0; i < tags.size(); i++){
                    if (!"".equals(tags.get(i)) && !"null".equals(tags.get(i)) && tags.size() > 0){
                        cleanTags.add(tags.get(i));
                    }
                }

                final LayoutInflater tagInflater = LayoutInflater.from(getAppContext());
                scoreBar.setRating(Float.parseFloat("" + evaluateMap.get("evaluate_score")));
                if (!"".equals("" + evaluateMap.get("evaluate_otherComment"))){
                    commentText.setText("" + evaluateMap.get("evaluate_otherComment"));
                }
                if (cleanTags.size() == 0){
                } else {
                    List<String> datas = new ArrayList<>();
                    datas.addAll(cleanTags);
                    evaluateTag.setAdapter(new SelectableDataAdapter<String>(datas) {
                        @Override
                        public View createView(TagViewHolder tagViewHolder, int position, String data) {
                            TextView tv = (TextView) tagInflater.inflate(R.layout.layout_evaluate_tv_item, evaluateTag, false);
                            tv.setText(data);
                            return tv;
                        }
                    });
                }
                orderDetailLayout.addView(evaluateItemView);
            }
        }

    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);

    }

    /**
     * The context is the host activity, which is null while the fragment is detached.
     */
    @Override
    protected Context getAppContext() {
        return getActivity();
    }

    /**
     * Stores the code for the next initData run. Once views are bound, it also relabels the status
     * text and gives the adapter the new status with the same product list. It does not rebuild
     * the evaluation section; that needs initData to run again, for example through reloadData.
     */
    public void setStatus(String s){
        status = s;
        // orderDetailStatus is null before binding and after unbind, so the view work is skipped
        // then.
        if (orderDetailStatus != null){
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
            detailAdapter.setStatus(s);
            detailAdapter.setData(productList);
        }
    }

    /**
     * Parses the new JSON the same way createView does, then rebuilds from it. The views must be
     * bound, because initData uses all of them.
     */
    public void reloadData(String data){
        dataJson = data;
        orderData = GsonUtil.createGson().fromJson(dataJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        initData();
    }

    /**
     * Splits on the ASCII or the full-width comma. String.split drops trailing empty pieces, so
     * "a," gives one item and "," gives none.
     */
    private List<String> splitByComma(String str){
        return Arrays.asList(str.split("[\\,\\，]"));
    }

    // Records the on-screen bounds of each thumbnail from the given position on, for the preview transition
    private void updateImageBounds(int index){
        // Starts at index, so earlier entries keep the bounds from an earlier tap, or none.
        for (int i = index; i < imageInfos.size(); i++) {
            View view = imageLayoutManager.findViewByPosition(i);
            Rect bounds = new Rect();
            // A position that is not laid out on screen gets an empty Rect.
            if (view != null) {
                ImageView thumbView = view.findViewById(R.id.iv);
                thumbView.getGlobalVisibleRect(bounds);
            }
            imageInfos.get(i).setBounds(bounds);
        }
    }

}
