/*
 * Binds the order row holder's root layout and its type, address and time text views to their
 * widgets by id, and clears them on unbind.
 */
package com.elvador.worker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class HomeOrderTodayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeOrderTodayAdapter.ViewHolder target;

  @UiThread
  public HomeOrderTodayAdapter$ViewHolder_ViewBinding(HomeOrderTodayAdapter.ViewHolder target,
      View source) {
    // Each required lookup throws IllegalStateException, naming the field, if the id is missing
    // under source or its view has the wrong type.
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.self_industry_layout, "field 'rootView'", LinearLayout.class);
    target.orderTodayType = Utils.findRequiredViewAsType(source, R.id.order_today_type, "field 'orderTodayType'", TextView.class);
    target.orderTodayName = Utils.findRequiredViewAsType(source, R.id.order_today_name, "field 'orderTodayName'", TextView.class);
    target.orderTodayTime = Utils.findRequiredViewAsType(source, R.id.order_today_time, "field 'orderTodayTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOrderTodayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields turns a repeat unbind into the "Bindings already cleared."
    // error.
    this.target = null;

    target.rootView = null;
    target.orderTodayType = null;
    target.orderTodayName = null;
    target.orderTodayTime = null;
  }
}
