/*
 * Connects the fragment's view fields to views in its inflated layout. The constructor looks up
 * each id under source, checks its type and assigns it to the matching field of target. unbind
 * later sets each of those fields back to null. The two calls pair once per binding, because the
 * stored target is cleared on the first unbind.
 */
package com.elvador.worker.fragment.orderinstalldetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvador.worker.R;

public class OrderInstallDetailFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value is how a second unbind is detected.
     */
    private OrderInstallDetailFragment target;

    /**
     * Must run on the main thread after the layout is inflated, since it looks views up under
     * source.
     */
    @UiThread
    public OrderInstallDetailFragment_ViewBinding(OrderInstallDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or its view is not of the given
        // class. The quoted field name goes into that error message.
        target.orderDetailList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_list, "field 'orderDetailList'", RecyclerView.class);
        target.orderDetailTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_time, "field 'orderDetailTime'", TextView.class);
        target.orderDetailInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_info, "field 'orderDetailInfo'", TextView.class);
        target.orderDetailPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_price, "field 'orderDetailPrice'", TextView.class);
        target.orderDetailTransportPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_transport_price, "field 'orderDetailTransportPrice'", TextView.class);
        target.orderDetailTransportLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_transport_ll, "field 'orderDetailTransportLl'", LinearLayout.class);
        target.orderDetailStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_status, "field 'orderDetailStatus'", TextView.class);
        target.orderDetailBackPaymentPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_backPayment_price, "field 'orderDetailBackPaymentPrice'", TextView.class);
        target.orderDetailAliAccount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_ali_account, "field 'orderDetailAliAccount'", TextView.class);
        target.orderDetailWechatAccount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_wechat_account, "field 'orderDetailWechatAccount'", TextView.class);
        target.orderDetailBackPaymentRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_backPayment_root, "field 'orderDetailBackPaymentRoot'", LinearLayout.class);
        target.orderDetailOtherList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_other_list, "field 'orderDetailOtherList'", RecyclerView.class);
        target.orderDetailTransportAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_transport_address, "field 'orderDetailTransportAddress'", TextView.class);
        target.orderDetailTransportAddressLl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_transport_address_ll, "field 'orderDetailTransportAddressLl'", LinearLayout.class);
        target.orderDetailBusinessImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_img_from_business, "field 'orderDetailBusinessImg'", RecyclerView.class);
        target.orderDetailLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_layout, "field 'orderDetailLayout'", LinearLayout.class);
    }

    /**
     * Releases the fragment's references to its views. A second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderInstallDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, which is what makes a repeated call fail at the null check.
        this.target = null;

        // After this, any code that touches these fields must allow for null, as setStatus does
        // with orderDetailStatus.
        target.orderDetailList = null;
        target.orderDetailTime = null;
        target.orderDetailInfo = null;
        target.orderDetailPrice = null;
        target.orderDetailTransportPrice = null;
        target.orderDetailTransportLl = null;
        target.orderDetailStatus = null;
        target.orderDetailBackPaymentPrice = null;
        target.orderDetailAliAccount = null;
        target.orderDetailWechatAccount = null;
        target.orderDetailBackPaymentRoot = null;
        target.orderDetailOtherList = null;
        target.orderDetailTransportAddress = null;
        target.orderDetailTransportAddressLl = null;
        target.orderDetailBusinessImg = null;
        target.orderDetailLayout = null;
    }
}
