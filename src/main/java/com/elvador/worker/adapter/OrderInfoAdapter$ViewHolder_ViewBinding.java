/*
 * Binds the four views of an order info row into an OrderInfoAdapter.ViewHolder's fields by
 * resource id, and clears those fields again on unbind. The constructor does the lookups at once,
 * so it needs a row view that holds all four ids.
 */
package com.elvador.worker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class OrderInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OrderInfoAdapter.ViewHolder target;

    @UiThread
    public OrderInfoAdapter$ViewHolder_ViewBinding(OrderInfoAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails when the id is absent or the view has another type, and the quoted
        // field name is used in that error.
        target.orderInfoItemImg = Utils.findRequiredViewAsType(source, R.id.order_info_item_img, "field 'orderInfoItemImg'", ImageView.class);
        target.orderInfoItemType = Utils.findRequiredViewAsType(source, R.id.order_info_item_type, "field 'orderInfoItemType'", TextView.class);
        target.orderInfoItemNum = Utils.findRequiredViewAsType(source, R.id.order_info_item_num, "field 'orderInfoItemNum'", TextView.class);
        target.orderInfoItemPrice = Utils.findRequiredViewAsType(source, R.id.order_info_item_price, "field 'orderInfoItemPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderInfoAdapter.ViewHolder target = this.target;
        // Unbinding works once per binding: the target is nulled right after this check, so a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderInfoItemImg = null;
        target.orderInfoItemType = null;
        target.orderInfoItemNum = null;
        target.orderInfoItemPrice = null;
    }
}
