/*
 * Shows one service order to a worker and moves it through its states. The order arrives either as
 * a JSON map in the launching intent or, for the "news" entry, as an id passed to the presenter,
 * with showOrderInfo filling the screen from a loaded map. Both paths set the same fields, attach
 * one detail fragment chosen by order type, and set the footer buttons from the status code. The
 * fields orderInfo, status and orderType are shared by the click handlers, the presenter callbacks
 * and the activity results, so they must be set before any button is used. Presenter callbacks
 * advance the status locally, while result code 2017 reloads the whole order.
 */
package com.elvador.worker.activity.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.util.Linkify;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.app.lib.base.BaseActivity;
import com.app.lib.base.Presenter;
import com.app.lib.util.DateUtil;
import com.app.lib.util.GsonUtil;
import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.activity.changeordertime.ChangeOrderTimeActivity;
import com.elvador.worker.activity.orderinfo.OrderInfoActivity;
import com.elvador.worker.fragment.orderinstalldetail.OrderInstallDetailFragment;
import com.elvador.worker.fragment.ordermeasuredetail.OrderMeasureDetailFragment;
import com.elvador.worker.fragment.orderrepairdetail.OrderRepairDetailFragment;
import com.app.lib.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.OrderDetailView {

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    /**
     * Container that receives the detail fragment chosen by orderType.
     */
    @BindView(R.id.order_detail_order)
    FrameLayout orderDetailOrder;
    @BindView(R.id.order_detail_time)
    TextView orderDetailTime;
    @BindView(R.id.order_detail_address)
    TextView orderDetailAddress;
    @BindView(R.id.order_detail_btn_left)
    TextView orderDetailBtnLeft;
    @BindView(R.id.order_detail_btn_right)
    TextView orderDetailBtnRight;
    @BindView(R.id.order_detail_phone)
    TextView orderDetailPhone;
    @BindView(R.id.order_detail_change_time)
    TextView orderDetailChangeTime;
    @BindView(R.id.order_detail_address_title)
    TextView orderDetailAddressTitle;
    /**
     * Footer holding both action buttons; it is hidden when the order is completed or belongs to
     * another worker.
     */
    @BindView(R.id.order_detail_foot)
    LinearLayout orderDetailFoot;
    @BindView(R.id.order_store_phone)
    TextView orderStorePhone;
    /**
     * String copies of order fields that onClick puts in the bundle for the time-change screen; a
     * missing key becomes the text "null" through string concatenation.
     */
    private String orderId;
    private String status;
    private String storeId;
    private String goTime;

    private FragmentManager fragmentManager;
    //安装
    private OrderInstallDetailFragment installFragment;
    //测量
    private OrderMeasureDetailFragment measureFragment;
    //维修
    private OrderRepairDetailFragment repairFragment;

    /**
     * Shared by initView and showOrderInfo; each call begins a fresh transaction and commits it
     * only on the branch that places a fragment.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Order map parsed from the intent or loaded by id; the click handlers read it, so it must be
     * set before any of them runs.
     */
    private Map<String, Object> orderInfo;
    /**
     * Holds the order as a JSON string under key "data", given to a newly created fragment as its
     * arguments.
     */
    private Bundle argsBundle;
    private int orderType;// 1 安装 2 测量 3维修
    /**
     * Products of the order; re-read from orderInfo right before the completion check.
     */
    private List<Map<String, Object>> productList;


    /**
     * 打开拨号界面(用户或商户)
     */
    private void callPhone(String phone) {
        // The tel: URI opens the dialer with the number filled in; ACTION_DIAL does not place the
        // call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 刷新底部按钮状态
     */
    private void updateButtons(String status) {
        //2.待上门  3.进行中  4.待验收 5.已完成
        switch (status) {
            // Waiting for a visit: the change-time link is shown and the left button offers a time
            // change. A status outside 2 to 5 matches no case and leaves the footer as it was.
            case "2":
                orderDetailChangeTime.setVisibility(View.VISIBLE);
                orderDetailChangeTime.setClickable(true);
                orderDetailBtnLeft.setText("修改时间");
                orderDetailBtnRight.setText("确认服务");
                break;
            // In progress: only repair orders (orderType 3) get an upload button on the left,
            // while install and measure orders are left with completion only.
            case "3":
                orderDetailChangeTime.setVisibility(View.GONE);
                //只有维修订单显示上传信息
                if ("3".equals(String.valueOf(orderType))) {
                    orderDetailBtnLeft.setVisibility(View.VISIBLE);
                    orderDetailBtnLeft.setText("上传信息");
                } else {
                    orderDetailBtnLeft.setVisibility(View.GONE);
                }
                orderDetailBtnRight.setText("确认完成");
                break;
            // Awaiting acceptance and completed keep only the right button as a label; in the
            // completed state the whole footer is hidden as well.
            case "4":
                orderDetailChangeTime.setVisibility(View.GONE);
                orderDetailBtnLeft.setVisibility(View.GONE);
                orderDetailBtnRight.setText("等待验收");
                break;
            case "5":
                orderDetailChangeTime.setVisibility(View.GONE);
                orderDetailBtnLeft.setVisibility(View.GONE);
                orderDetailBtnRight.setText("查看评价");
                orderDetailFoot.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 把订单状态传给当前的fragment
     */
    private void refreshFragment(String status) {
        // Requires that initView or showOrderInfo has already created the fragment for the current
        // orderType, otherwise the call hits a null field; any other orderType does nothing. The
        // three fragments take the status through differently named methods.
        switch (orderType) {
            case 1:
                installFragment.setStatus(status);
                break;
            case 2:
                measureFragment.setOrderStatus(status);
                break;
            case 3:
                repairFragment.updateStatus(status);
                break;
        }
    }


    /**
     * 通知后台订单已完成
     */
    private void updateOrderStatus() {
        ((OrderDetailPresenter) presenter).submitOrder(SpUtil.getString(getAppContext(), "worker_id"),
                "" + orderInfo.get("order_id"),
                "" + orderInfo.get("order_serviceId"),
                "" + orderInfo.get("order_productType")
        );
    }

    /**
     * 刷新订单
     */
    private void loadOrder() {
        ((OrderDetailPresenter) presenter).loadOrderInfo(
                        "" + orderInfo.get("order_id")
        );

    }

    /**
     * 设置信息
     */
    @Override
    protected void initView() {
        actionbarTitle.setText("订单详情");
        fragmentManager = getSupportFragmentManager();
        // Started before the intent is inspected; only the branch that builds a fragment commits
        // it.
        fragmentTransaction = fragmentManager.beginTransaction();
        // With no extras there is nothing to show, so the screen closes itself.
        if (getIntent().getExtras() != null) {
            String data = getIntent().getExtras().getString("data");
            // The "news" entry passes only an order id under "id"; the map, fields and fragment
            // stay unset here until showOrderInfo receives a loaded order.
            if (data != null && ("news".equals(data))) {
                ((OrderDetailPresenter) presenter).loadOrderInfo(
                        getIntent().getExtras().getString("id")
                );
            } else {
                // Every other entry must pass the order type as numeric text under "tag" and the
                // order as JSON under "data"; a missing or non-numeric tag makes parseInt throw.
                orderType = Integer.parseInt(getIntent().getExtras().getString("tag"));
                orderInfo = GsonUtil.createGson().fromJson(getIntent().getExtras().getString("data"),
                        new TypeToken<Map<String, Object>>() {
                        }.getType()
                );

                argsBundle = new Bundle();
                // The map is turned back into JSON, so the fragment receives it as a String, which
                // is Serializable.
                argsBundle.putSerializable("data", GsonUtil.createGson().toJson(orderInfo));

                productList = (List<Map<String, Object>>) orderInfo.get("order_product");

                // Shows the number followed by the name in brackets; for example, phone 123 and
                // name A give "123(A)".
                orderDetailPhone.setText(orderInfo.get("order_userPhone") + "(" + orderInfo.get("order_userName") + ")");
                // setFlags replaces all of the paint's existing flags with the underline flag
                // alone.
                orderDetailPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                orderDetailPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);

                orderStorePhone.setText(orderInfo.get("order_storePhone") + "(" + orderInfo.get("order_storeName") + ")");
                orderStorePhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                orderStorePhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);

                // All commas are removed, so an address stored as "City,Street,12" is displayed as
                // "CityStreet12".
                orderDetailAddress.setText(("" + orderInfo.get("order_address")).replace(",", ""));
                // order_goTime must turn into an integer string; anything that Long.parseLong
                // rejects throws here.
                orderDetailTime.setText(DateUtil.formatTime(Long.parseLong("" + orderInfo.get("order_goTime")),
                        "yyyy-MM-dd HH时"));
                // These four copies are the values that onClick puts in the time-change bundle.
                orderId = "" + orderInfo.get("order_id");
                goTime = "" + orderInfo.get("order_goTime");
                storeId = "" + orderInfo.get("order_storeId");
                status = "" + orderInfo.get("order_status");

                // Each type creates its fragment only once and afterwards just shows it; the
                // address label names the service.
                switch (orderType) {
                    case 1:
                        if (installFragment == null) {
                            installFragment = new OrderInstallDetailFragment();
                            fragmentTransaction.add(R.id.order_detail_order, installFragment);
                            // setArguments runs after add but before commit, so the arguments are
                            // in place before the fragment is attached.
                            installFragment.setArguments(argsBundle);
                        } else {
                            fragmentTransaction.show(installFragment);
                        }
                        installFragment.setStatus(status);
                        orderDetailAddressTitle.setText("安装地址:");
                        break;
                    case 2:
                        if (measureFragment == null) {
                            measureFragment = new OrderMeasureDetailFragment();
                            measureFragment.setArguments(
                                    argsBundle
                            );
                            fragmentTransaction.add(R.id.order_detail_order, measureFragment);
                        } else {
                            fragmentTransaction.show(measureFragment);
                        }
                        measureFragment.setOrderStatus(status);
                        orderDetailAddressTitle.setText("测量地址:");
                        break;
                    case 3:
                        if (repairFragment == null) {
                            repairFragment = new OrderRepairDetailFragment();

                            fragmentTransaction.add(R.id.order_detail_order, repairFragment);
                            repairFragment.setArguments(
                                    argsBundle
                            );
                        } else {
                            fragmentTransaction.show(repairFragment);
                        }
                        repairFragment.updateStatus(status);
                        orderDetailAddressTitle.setText("维修地址:");
                        break;
                }

                // Commit is scheduled, so the fragment is attached after initView returns, not at
                // this line.
                fragmentTransaction.commit();

                // The footer buttons follow the status read from the order map.
                updateButtons(status);
            }
        } else {
            // Without extras the user sees a toast and the screen finishes.
            showShortToast("数据异常,请联系管理员");
            finish();
            LogUtil.logInfo("OrderDetailActivitybeee");
        }

    }

    /**
     * 设置布局
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //设置布局
        setContentView(R.layout.activity_order_detail);
    }


    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showOrderInfo(Map<String, Object> info) {

        // A new transaction is needed on every call, because a transaction that has been committed
        // cannot be committed again.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        orderInfo = info;
        if (orderInfo != null) {
            // Here the order type comes from order_serviceId in the loaded map, not from the "tag"
            // extra that initView uses; it must be numeric text.
            orderType = Integer.parseInt("" + orderInfo.get("order_serviceId"));
            status = "" + orderInfo.get("order_status");

            argsBundle = new Bundle();
            argsBundle.putSerializable("data", GsonUtil.createGson().toJson(orderInfo));
            productList = (List<Map<String, Object>>) info.get("order_product");

            orderDetailPhone.setText(info.get("order_userPhone") + "(" + info.get("order_userName") + ")");
            orderDetailPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            orderDetailPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);

            orderStorePhone.setText(info.get("order_storePhone") + "(" + info.get("order_storeName") + ")");
            orderStorePhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            orderStorePhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);

            orderDetailAddress.setText(("" + info.get("order_address")).replace(",", ""));
            orderDetailTime.setText(DateUtil.formatTime(Long.parseLong("" + info.get("order_goTime")),
                    "yyyy-MM-dd HH时"));
            orderId = "" + info.get("order_id");
            goTime = "" + info.get("order_goTime");
            storeId = "" + info.get("order_storeId");
            status = "" + info.get("order_status");

            LogUtil.logInfo("OrderDetailPresenter=====" + orderType);
            // Same fragment selection as in initView, so a reload reuses the fragment already
            // created for that type.
            switch (orderType) {
                case 1:
                    if (installFragment == null) {
                        installFragment = new OrderInstallDetailFragment();
                        fragmentTransaction.add(R.id.order_detail_order, installFragment);
                        installFragment.setArguments(argsBundle);
                    } else {
                        fragmentTransaction.show(installFragment);
                    }
                    installFragment.setStatus(status);
                    orderDetailAddressTitle.setText("安装地址:");
                    break;
                case 2:
                    if (measureFragment == null) {
                        measureFragment = new OrderMeasureDetailFragment();
                        measureFragment.setArguments(
                                argsBundle
                        );
                        fragmentTransaction.add(R.id.order_detail_order, measureFragment);
                    } else {
                        fragmentTransaction.show(measureFragment);
                    }
                    measureFragment.setOrderStatus(status);
                    orderDetailAddressTitle.setText("测量地址:");
                    break;
                case 3:
                    if (repairFragment == null) {
                        repairFragment = new OrderRepairDetailFragment();

                        fragmentTransaction.add(R.id.order_detail_order, repairFragment);
                        repairFragment.setArguments(
                                argsBundle
                        );
                    } else {
                        fragmentTransaction.show(repairFragment);
                    }
                    repairFragment.updateStatus(status);
                    orderDetailAddressTitle.setText("维修地址:");
                    break;
            }

            fragmentTransaction.commit();

            updateButtons(status);

            // This runs on every reload. A fragment that already existed is only shown above and
            // still holds its old arguments, so the fresh order is pushed into it here. One added
            // just now is not bound before the commit runs, and it reads its arguments then.
            switch (fragmentManager.findFragmentById(R.id.order_detail_order) == null ? 0 : orderType) {
                // When a fragment is found in the container, the fragment for orderType receives
                // the new arguments, the status and the order as JSON. When none is found, the
                // switch key is 0 and no case runs.
                case 1:
                    installFragment.setArguments(argsBundle);
                    installFragment.setStatus(status);
                    installFragment.reloadData(
                            GsonUtil.createGson().toJson(info)
                    );
                    orderDetailAddressTitle.setText("安装地址:");
                    break;
                case 2:
                    measureFragment.setArguments(argsBundle);
                    measureFragment.setOrderStatus(status);
                    measureFragment.setOrderData(
                            GsonUtil.createGson().toJson(info)
                    );
                    orderDetailAddressTitle.setText("测量地址:");
                    break;
                case 3:
                    repairFragment.setArguments(argsBundle);
                    repairFragment.updateStatus(status);
                    repairFragment.reloadOrder(
                            GsonUtil.createGson().toJson(info)
                    );

                    orderDetailAddressTitle.setText("维修地址:");
                    break;
            }
            updateButtons(status);

            // If the order's worker differs from the stored worker_id, a notice is shown and the
            // footer is hidden, so no action button can be used; the notice's listener does
            // nothing.
            if (!info.get("order_workerId").equals(SpUtil.getString(getAppContext(), "worker_id"))) {
                (new AlertView("温馨提示", "您已被更换,请不要操作此订单", null, new String[]{"确定"}, null, getAppContext(), AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {

                    }
                })).show();
                orderDetailFoot.setVisibility(View.GONE);
            }

        } else {
            // A null order shows the same toast as initView and closes the screen.
            showShortToast("数据异常,请联系管理员");
            finish();
        }

    }

    protected OrderDetailPresenter newPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }

    @Override
    protected Context getAppContext() {
        // The activity itself serves as the context for dialogs, intents and SpUtil lookups.
        return this;
    }

    @Override
    protected Presenter createPresenter() {
        // Every presenter call in this class casts the presenter to OrderDetailPresenter, so this
        // must keep returning that type.
        return newPresenter();
    }

    @Override
    public void onServiceTimeConfirmed() {
        // Confirming the visit moves the order to in progress locally, without a reload; the
        // fragment and the footer follow the new status.
        status = "3";
        refreshFragment(status);
        updateButtons(status);
    }

    @Override
    public void onOrderSubmitted() {
        // Submitted work moves the order to awaiting acceptance, which leaves only the waiting
        // label on the right button.
        status = "4";
        refreshFragment(status);
        updateButtons(status);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code. Code 410 carries the new visit time
        // as the string extra order_goTime, and only goTime and the displayed time change.
        if (resultCode == 410) {
            //更改上门时间
            if (data != null) {
                goTime = "" + data.getStringExtra("order_goTime");
                orderDetailTime.setText(DateUtil.formatTime(Long.parseLong("" + data.getStringExtra("order_goTime")),
                        "yyyy-MM-dd HH时"));
            }
        }
        // Any screen that returns 2017 triggers a full reload by order id, which needs orderInfo
        // to be set already.
        if (resultCode == 2017) {
            //订单信息已变更,重新加载订单
            loadOrder();
        }
    }

    @OnClick({R.id.order_detail_phone, R.id.order_detail_change_time, R.id.order_store_phone, R.id.order_detail_btn_left, R.id.order_detail_btn_right, R.id.actionbar_back})
    public void onClick(View view) {
        // Built for every click, but only the time-change screen uses it, reading orderId, time,
        // storeId and the int tag.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("time", goTime);
        bundle.putString("storeId", storeId);
        bundle.putInt("tag", orderType);
        switch (view.getId()) {
            case R.id.order_detail_phone://拨打用户电话
                (new AlertView("温馨提示", "即将跳转到拨号界面给用户 \n" + orderInfo.get("order_userName") + "(" + orderInfo.get("order_userPhone") + ") 拨号", "我再想想", new String[]{"确定"}, null, getAppContext(), AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position -1 comes from the "我再想想" cancel button; any other position
                        // opens the dialer.
                        if (position != -1)
                            callPhone("" + orderInfo.get("order_userPhone"));
                    }
                })).show();
                break;
            case R.id.order_store_phone://拨打商户电话
                (new AlertView("温馨提示", "即将跳转到拨号界面给商户 \n" + orderInfo.get("order_storeName") + "(" + orderInfo.get("order_storePhone") + ") 拨号", "我再想想", new String[]{"确定"}, null, getAppContext(), AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1)
                            callPhone("" + orderInfo.get("order_storePhone"));
                    }
                })).show();
                break;
            case R.id.order_detail_change_time://更改goTime
                // Result code 410 from this screen updates the shown time in onActivityResult.
                openActivityForResult(ChangeOrderTimeActivity.class, bundle, 410);
                break;
            // In status 2 the left button changes the time; otherwise it opens the upload screen
            // only for repair orders and does nothing for other types.
            case R.id.order_detail_btn_left:
                //2.待上门  3.进行中  4.待验收 5.已完成
                if ("2".equals(status)) {
                    //更改上门时间
                    openActivityForResult(ChangeOrderTimeActivity.class, bundle, 410);
                } else if ("3".equals(String.valueOf(orderType))) {
                    //上传信息
                    Bundle infoBundle = new Bundle();
                    // The upload screen gets the product type, service, status, id, tag and
                    // product list as JSON text, and its result code 2017 makes this screen reload
                    // the order.
                    infoBundle.putString("productType", "" + orderInfo.get("order_productType"));
                    infoBundle.putString("service", "" + orderInfo.get("order_serviceId"));
                    infoBundle.putString("status", status);
                    infoBundle.putString("orderId", orderId);
                    infoBundle.putString("tag", String.valueOf(orderType));
                    infoBundle.putString("data", GsonUtil.createGson().toJson(orderInfo.get("order_product")));
                    Intent intent = new Intent(getAppContext(), OrderInfoActivity.class);
                    intent.putExtras(infoBundle);
                    startActivityForResult(intent, 2017);
                }
                break;
            // In status 2 the right button confirms the visit, in status 3 it checks completion
            // and submits, and in any other status it only shows a toast.
            case R.id.order_detail_btn_right:
                //2.待上门  3.进行中  4.待验收 5.已完成
                if ("2".equals(status)) {
                    //确认服务
                    (new AlertView("温馨提示", "确认在" + orderDetailTime.getText() + "上门服务?", "我再想想", new String[]{"确定"}, null, getAppContext(), AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position != -1)
                                ((OrderDetailPresenter) presenter).
                                        confirmServiceTime(SpUtil.getString(getAppContext(), "worker_id"), orderId, "" + orderInfo.get("order_serviceId"));
                        }
                    })).show();
                } else if ("3".equals(status)) {
                    //确认完工

                    //判断是门还是五金
                    productList = (List<Map<String, Object>>) orderInfo.get("order_product");
                    // Each product must carry the String "1" in the finish flag for its service
                    // and product type; a non-string value never matches. The first product that
                    // fails stops with a toast and nothing is sent. For example, an indoor-door
                    // install (service 1, type 2) with flags "1" and "0" fails on the second
                    // product. An empty list skips the loop and submits at once.
                    for (int i = 0; i < productList.size(); i++) {


                        // Install accepts product types 1, 2 and 3; any other type is rejected.
                        if ("1".equals("" + orderInfo.get("order_serviceId"))) {//安装
                            if ("1".equals("" + orderInfo.get("order_productType"))) {
                                //防盗门
                                if ("1".equals(productList.get(i).get("order_securityDoor_finishStatus"))) {
                                    LogUtil.logInfo("install ---------------  order_securityDoor_finishStatus  updateStatus");
                                } else {
                                    showShortToast("请先填写订单信息");
                                    return;
                                }
                            } else if ("2".equals("" + orderInfo.get("order_productType"))) {
                                //室内门
                                if ("1".equals(productList.get(i).get("order_indoor_finishStatus"))) {
                                    LogUtil.logInfo("install ---------------  order_indoor_finishStatus  updateStatus");
                                } else {
                                    showShortToast("请先填写订单信息");
                                    return;
                                }
                            } else if ("3".equals("" + orderInfo.get("order_productType"))) {
                                //五金
                                if ("1".equals(productList.get(i).get("order_lock_finishStatus"))) {
                                    LogUtil.logInfo("install ---------------  order_lock_finishStatus  updateStatus");
                                } else {
                                    showShortToast("请先填写订单信息");
                                    return;
                                }
                            } else {
                                showShortToast("请先填写订单信息");
                                return;
                            }
                        }
                        // Measure accepts only product types 1 and 2.
                        if ("2".equals("" + orderInfo.get("order_serviceId"))) {//测量
                            if ("1".equals("" + orderInfo.get("order_productType"))) {
                                //防盗门
                                if ("1".equals(productList.get(i).get("order_securityDoor_finishStatus"))) {
                                    LogUtil.logInfo("measure ---------------  order_securityDoor_finishStatus  updateStatus");
                                } else {
                                    showShortToast("请先填写订单信息");
                                    return;
                                }
                            } else if ("2".equals("" + orderInfo.get("order_productType"))) {
                                //室内门
                                if ("1".equals(productList.get(i).get("order_indoor_finishStatus"))) {
                                    LogUtil.logInfo("measure ---------------  order_indoor_finishStatus  updateStatus");
                                } else {
                                    showShortToast("请先填写订单信息");
                                    return;
                                }
                            } else {
                                showShortToast("请先填写订单信息");
                                return;
                            }
                        }
                        // Repair checks one flag whatever the product type.
                        if ("3".equals("" + orderInfo.get("order_serviceId"))) {//维修
                            if ("1".equals(productList.get(i).get("order_maintain_finishStatus"))) {
                                LogUtil.logInfo("repair ---------------  order_maintain_finishStatus  updateStatus");
                            } else {
                                showShortToast("请先填写订单信息");
                                return;
                            }
                        }

                    }
                    // Reached only when every product has passed its check.
                    updateOrderStatus();

                } else {
                    showShortToast("订单正在处理中,暂时无法查看");
                }
                break;
            case R.id.actionbar_back:
                // Back in the action bar closes the screen without setting a result.
                finish();
                break;
        }
    }
}
