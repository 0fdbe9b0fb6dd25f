/*
 * Connects BindActivity's three view fields and its back-button handler to views found under a
 * given root view, and undoes both in unbind.
 */
package com.elvador.worker.activity.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class BindActivity_ViewBinding implements Unbinder {
  private BindActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View viewActionbarBack;

  @UiThread
  public BindActivity_ViewBinding(final BindActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has the wrong type.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.bindList = Utils.findRequiredViewAsType(source, R.id.bind_list, "field 'bindList'", RecyclerView.class);
    target.bindRefresh = Utils.findRequiredViewAsType(source, R.id.bind_refresh, "field 'bindRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    viewActionbarBack = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap runs onClick, and so finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarTitle = null;
    target.bindList = null;
    target.bindRefresh = null;

    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
  }
}
