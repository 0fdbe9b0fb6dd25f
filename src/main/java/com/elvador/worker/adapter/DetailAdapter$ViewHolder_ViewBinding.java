/*
 * Connects a DetailAdapter.ViewHolder to its four row views by id when it is constructed, and
 * clears the holder's fields in unbind, which throws IllegalStateException on a second call.
 * Lookups throw if a view is missing or of another class.
 */
package com.elvador.worker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class DetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.ViewHolder target;

  @UiThread
  public DetailAdapter$ViewHolder_ViewBinding(DetailAdapter.ViewHolder target, View source) {
    this.target = target;

    target.detailItemType = Utils.findRequiredViewAsType(source, R.id.detail_item_type, "field 'detailItemType'", TextView.class);
    target.detailItemMoney = Utils.findRequiredViewAsType(source, R.id.detail_item_money, "field 'detailItemMoney'", TextView.class);
    // detailItemStatus is filled from the view whose id is detail_item_address, matching the
    // @BindView on the holder field.
    target.detailItemStatus = Utils.findRequiredViewAsType(source, R.id.detail_item_address, "field 'detailItemStatus'", TextView.class);
    target.detailItemTime = Utils.findRequiredViewAsType(source, R.id.detail_item_time, "field 'detailItemTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailItemType = null;
    target.detailItemMoney = null;
    target.detailItemStatus = null;
    target.detailItemTime = null;
  }
}
