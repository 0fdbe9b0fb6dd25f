/*
 * Connects the views of one order card to the fields of OrderAdapter.ViewHolder and releases them
 * again. The constructor looks up thirteen views by id in the card. Twelve of them are checked
 * against a specific class, and order_item_span1 is kept as a plain View. unbind() sets each field
 * back to null and throws if it is called a second time.
 */
package com.elvador.worker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.elvador.worker.ui.SuperRelativeLayout;

/**
 * Holds a single ViewHolder from the constructor until unbind() clears it.
 */
public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ViewHolder target;

  /**
   * Any id missing from the card layout, or bound to a different view class, fails during
   * construction, so the holder never sees a partly filled set of fields.
   */
  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.orderItemType = Utils.findRequiredViewAsType(source, R.id.order_item_type, "field 'orderItemType'", TextView.class);
    target.orderItemImg = Utils.findRequiredViewAsType(source, R.id.order_item_img, "field 'orderItemImg'", ImageView.class);
    target.orderItemTime = Utils.findRequiredViewAsType(source, R.id.order_item_time, "field 'orderItemTime'", TextView.class);
    target.orderItemLeftLayout = Utils.findRequiredViewAsType(source, R.id.order_item_left_layout, "field 'orderItemLeftLayout'", RelativeLayout.class);
    target.orderItemName = Utils.findRequiredViewAsType(source, R.id.order_item_name, "field 'orderItemName'", TextView.class);
    target.orderItemPhone = Utils.findRequiredViewAsType(source, R.id.order_item_phone, "field 'orderItemPhone'", TextView.class);
    target.orderItemAddress = Utils.findRequiredViewAsType(source, R.id.order_item_address, "field 'orderItemAddress'", TextView.class);
    target.orderItemStatus = Utils.findRequiredViewAsType(source, R.id.order_item_status, "field 'orderItemStatus'", TextView.class);
    target.orderItemHeaderLayout = Utils.findRequiredViewAsType(source, R.id.order_item_header_layout, "field 'orderItemHeaderLayout'", LinearLayout.class);
    target.orderItemList = Utils.findRequiredViewAsType(source, R.id.order_item_list, "field 'orderItemList'", RecyclerView.class);
    // This view is looked up without a type check because the field is declared as a plain View.
    target.orderItemSpan1 = Utils.findRequiredView(source, R.id.order_item_span1, "field 'orderItemSpan1'");
    target.orderItemPrice = Utils.findRequiredViewAsType(source, R.id.order_item_price, "field 'orderItemPrice'", TextView.class);
    // The root is expected to be the app's SuperRelativeLayout. bindHolder attaches the card's
    // click listener to this view.
    target.orderItemRoot = Utils.findRequiredViewAsType(source, R.id.order_item_root, "field 'orderItemRoot'", SuperRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAdapter.ViewHolder target = this.target;
    // A second unbind() finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the holder's fields are nulled, which makes later calls hit the
    // guard above.
    this.target = null;

    target.orderItemType = null;
    target.orderItemImg = null;
    target.orderItemTime = null;
    target.orderItemLeftLayout = null;
    target.orderItemName = null;
    target.orderItemPhone = null;
    target.orderItemAddress = null;
    target.orderItemStatus = null;
    target.orderItemHeaderLayout = null;
    target.orderItemList = null;
    target.orderItemSpan1 = null;
    target.orderItemPrice = null;
    target.orderItemRoot = null;
  }
}
