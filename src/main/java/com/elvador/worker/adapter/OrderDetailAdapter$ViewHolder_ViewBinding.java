/*
 * Butter Knife binding for the order detail row holder: the constructor finds six views in the
 * inflated row by id and writes them into the holder's fields, and unbind sets them back to null.
 * The constructor must run before unbind, and unbind can run only once.
 */
package com.elvador.worker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvador.worker.R;
import com.elvador.worker.ui.MarqueeText;

public class OrderDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailAdapter.ViewHolder target;

  @UiThread
  public OrderDetailAdapter$ViewHolder_ViewBinding(OrderDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the row layout must contain all six views.
    target.rootView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_root_view, "field 'rootView'", RelativeLayout.class);
    target.orderInfoItemImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_item_img, "field 'orderInfoItemImg'",
        ImageView.class);
    target.orderInfoItemType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_item_type, "field 'orderInfoItemType'",
        TextView.class);
    target.orderInfoItemNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_item_num, "field 'orderInfoItemNum'",
        TextView.class);
    target.orderInfoItemPrice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_item_price, "field 'orderInfoItemPrice'",
        TextView.class);
    target.orderDetailItemInstall = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.order_detail_item_install, "field 'orderDetailItemInstall'",
        MarqueeText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws. Clearing target first means this binder holds no reference to the
    // holder afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.orderInfoItemImg = null;
    target.orderInfoItemType = null;
    target.orderInfoItemNum = null;
    target.orderInfoItemPrice = null;
    target.orderDetailItemInstall = null;
  }
}
