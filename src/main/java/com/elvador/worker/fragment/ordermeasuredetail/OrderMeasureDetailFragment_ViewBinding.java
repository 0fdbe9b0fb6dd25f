/*
 * Binds each view field of OrderMeasureDetailFragment to the view with the matching id under a
 * root view, and clears all twelve fields again on unbind. The constructor must run before the
 * fragment reads any bound field. After unbind those fields are null, which is what setOrderStatus
 * checks before it touches views.
 */
package com.elvador.worker.fragment.ordermeasuredetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class OrderMeasureDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which also uses it to tell whether the bindings are still live.
   */
  private OrderMeasureDetailFragment target;

  @UiThread
  public OrderMeasureDetailFragment_ViewBinding(OrderMeasureDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has the wrong type; the
    // quoted field name goes into that error message.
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
    OrderMeasureDetailFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object no longer refers to the fragment afterwards.
    this.target = null;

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
