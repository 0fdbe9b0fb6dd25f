/*
 * Connects the fragment's @BindView fields to views in its inflated layout and disconnects them
 * again. The constructor looks up each of the twelve ids in source and assigns the typed view to
 * the matching field. unbind clears the same fields so the fragment stops holding views, and a
 * binder allows only one unbind.
 */
package com.elvador.worker.fragment.orderrepairdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class OrderRepairDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is null after unbind, which marks the bindings as cleared.
     */
    private OrderRepairDetailFragment target;

    @UiThread
    public OrderRepairDetailFragment_ViewBinding(OrderRepairDetailFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted field name labels
        // the error thrown when it does not.
        target.orderDetailList = Utils.findRequiredViewAsType(source, R.id.order_detail_list, "field 'orderDetailList'", RecyclerView.class);
        target.orderDetailTime = Utils.findRequiredViewAsType(source, R.id.order_detail_time, "field 'orderDetailTime'", TextView.class);
        target.orderDetailInfo = Utils.findRequiredViewAsType(source, R.id.order_detail_info, "field 'orderDetailInfo'", TextView.class);
        target.orderDetailAnother = Utils.findRequiredViewAsType(source, R.id.order_detail_another, "field 'orderDetailAnother'", TextView.class);
        target.orderDetailPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_price, "field 'orderDetailPrice'", TextView.class);
        target.orderDetailTransportPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_transport_price, "field 'orderDetailTransportPrice'", TextView.class);
        target.orderDetailTransportLl = Utils.findRequiredViewAsType(source, R.id.order_detail_transport_ll, "field 'orderDetailTransportLl'", LinearLayout.class);
        target.orderDetailOtherPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_other_price, "field 'orderDetailOtherPrice'", TextView.class);
        target.orderDetailOtherLl = Utils.findRequiredViewAsType(source, R.id.order_detail_other_ll, "field 'orderDetailOtherLl'", LinearLayout.class);
        target.orderDetailStatus = Utils.findRequiredViewAsType(source, R.id.order_detail_status, "field 'orderDetailStatus'", TextView.class);
        target.orderDetailBusinessImg = Utils.findRequiredViewAsType(source, R.id.order_detail_img_from_business, "field 'orderDetailBusinessImg'", RecyclerView.class);
        target.orderDetailLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_layout, "field 'orderDetailLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderRepairDetailFragment target = this.target;
        // A second unbind throws instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, updateStatus sees a null orderDetailStatus and leaves the
        // views alone.
        target.orderDetailList = null;
        target.orderDetailTime = null;
        target.orderDetailInfo = null;
        target.orderDetailAnother = null;
        target.orderDetailPrice = null;
        target.orderDetailTransportPrice = null;
        target.orderDetailTransportLl = null;
        target.orderDetailOtherPrice = null;
        target.orderDetailOtherLl = null;
        target.orderDetailStatus = null;
        target.orderDetailBusinessImg = null;
        target.orderDetailLayout = null;
    }
}
