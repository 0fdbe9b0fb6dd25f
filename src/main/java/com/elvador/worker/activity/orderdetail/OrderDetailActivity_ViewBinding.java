/*
 * Connects the activity's annotated fields to views in its layout and routes clicks on six views
 * to its onClick. The constructor looks up each view by id and fails if a required one is missing
 * or has another type. The clickable views are also kept here, so that unbind can remove their
 * listeners. unbind clears the fields and listeners, and may run only once per instance.
 */
package com.elvador.worker.activity.orderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so that unbind can detach the listener; the back view has no field in the activity.
   */
  private View orderDetailBtnLeftView;

  private View orderDetailBtnRightView;

  private View orderDetailPhoneView;

  private View orderDetailChangeTimeView;

  private View orderStorePhoneView;

  private View actionbarBackView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view has the wrong type; the quoted text names the field
    // in that error.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.orderDetailOrder = Utils.findRequiredViewAsType(source, R.id.order_detail_order, "field 'orderDetailOrder'", FrameLayout.class);
    target.orderDetailTime = Utils.findRequiredViewAsType(source, R.id.order_detail_time, "field 'orderDetailTime'", TextView.class);
    target.orderDetailAddress = Utils.findRequiredViewAsType(source, R.id.order_detail_address, "field 'orderDetailAddress'", TextView.class);
    // Looked up as a plain View first, because the same view also gets the click listener before
    // it is cast to the field's type.
    view = Utils.findRequiredView(source, R.id.order_detail_btn_left, "field 'orderDetailBtnLeft' and method 'onClick'");
    target.orderDetailBtnLeft = Utils.castView(view, R.id.order_detail_btn_left, "field 'orderDetailBtnLeft'", TextView.class);
    orderDetailBtnLeftView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_btn_right, "field 'orderDetailBtnRight' and method 'onClick'");
    target.orderDetailBtnRight = Utils.castView(view, R.id.order_detail_btn_right, "field 'orderDetailBtnRight'", TextView.class);
    orderDetailBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_phone, "field 'orderDetailPhone' and method 'onClick'");
    target.orderDetailPhone = Utils.castView(view, R.id.order_detail_phone, "field 'orderDetailPhone'", TextView.class);
    orderDetailPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_change_time, "field 'orderDetailChangeTime' and method 'onClick'");
    target.orderDetailChangeTime = Utils.castView(view, R.id.order_detail_change_time, "field 'orderDetailChangeTime'", TextView.class);
    orderDetailChangeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.orderDetailAddressTitle = Utils.findRequiredViewAsType(source, R.id.order_detail_address_title, "field 'orderDetailAddressTitle'", TextView.class);
    target.orderDetailFoot = Utils.findRequiredViewAsType(source, R.id.order_detail_foot, "field 'orderDetailFoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_store_phone, "field 'orderStorePhone' and method 'onClick'");
    target.orderStorePhone = Utils.castView(view, R.id.order_store_phone, "field 'orderStorePhone'", TextView.class);
    orderStorePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view only handles clicks and is never stored in a field of the activity.
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    actionbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.actionbarTitle = null;
    target.orderDetailOrder = null;
    target.orderDetailTime = null;
    target.orderDetailAddress = null;
    target.orderDetailBtnLeft = null;
    target.orderDetailBtnRight = null;
    target.orderDetailPhone = null;
    target.orderDetailChangeTime = null;
    target.orderDetailAddressTitle = null;
    target.orderDetailFoot = null;
    target.orderStorePhone = null;

    // The listeners are removed so the views no longer reference the activity.
    orderDetailBtnLeftView.setOnClickListener(null);
    orderDetailBtnLeftView = null;
    orderDetailBtnRightView.setOnClickListener(null);
    orderDetailBtnRightView = null;
    orderDetailPhoneView.setOnClickListener(null);
    orderDetailPhoneView = null;
    orderDetailChangeTimeView.setOnClickListener(null);
    orderDetailChangeTimeView = null;
    orderStorePhoneView.setOnClickListener(null);
    orderStorePhoneView = null;
    actionbarBackView.setOnClickListener(null);
    actionbarBackView = null;
  }
}
