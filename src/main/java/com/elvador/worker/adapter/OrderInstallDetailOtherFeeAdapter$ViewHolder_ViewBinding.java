/*
 * Binds the name and price text views of an extra-fee row into an
 * OrderInstallDetailOtherFeeAdapter.ViewHolder by resource id. It nulls them on unbind, which may
 * be called only once per binding.
 */
package com.elvador.worker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class OrderInstallDetailOtherFeeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderInstallDetailOtherFeeAdapter.ViewHolder target;

    @UiThread
    public OrderInstallDetailOtherFeeAdapter$ViewHolder_ViewBinding(OrderInstallDetailOtherFeeAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both lookups fail, naming the field, when an id is missing from the row or is not a
        // TextView.
        target.orderDetailOtherName = Utils.findRequiredViewAsType(source, R.id.order_detail_other_name, "field 'orderDetailOtherName'", TextView.class);
        target.orderDetailOtherPrice = Utils.findRequiredViewAsType(source, R.id.order_detail_other_price, "field 'orderDetailOtherPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderInstallDetailOtherFeeAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any repeat call stops at the check above.
        this.target = null;

        target.orderDetailOtherName = null;
        target.orderDetailOtherPrice = null;
    }
}
