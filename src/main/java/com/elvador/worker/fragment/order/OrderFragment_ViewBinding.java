/*
 * Fills the fragment's segment control and pager fields by id from the inflated layout, and nulls
 * them on unbind, which may run only once.
 */
package com.elvador.worker.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.elvador.worker.ui.SegmentControlView;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or its view is not of the given class.
    target.orderScv = Utils.findRequiredViewAsType(source, R.id.order_scv, "field 'orderScv'", SegmentControlView.class);
    target.orderContent = Utils.findRequiredViewAsType(source, R.id.order_content, "field 'orderContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderScv = null;
    target.orderContent = null;
  }
}
