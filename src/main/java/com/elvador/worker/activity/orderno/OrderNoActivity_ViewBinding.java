/*
 * Connects OrderNoActivity's bound fields to the views in source and routes clicks on the back and
 * right action bar views to its onClick. The constructor looks up each view by id and fails when
 * one is missing or has the wrong type. It keeps the two clickable views so unbind can detach
 * their listeners. unbind clears the fields and listeners once, and a second call throws
 * IllegalStateException.
 */
package com.elvador.worker.activity.orderno;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class OrderNoActivity_ViewBinding implements Unbinder {
  private OrderNoActivity target;

  private View viewActionbarRight;

  private View viewActionbarBack;

  @UiThread
  public OrderNoActivity_ViewBinding(final OrderNoActivity target, View source) {
    this.target = target;

    View view;
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionbar_right, "field 'actionbarRight' and method 'onClick'");
    target.actionbarRight = Utils.castView(view, R.id.actionbar_right, "field 'actionbarRight'", ImageView.class);
    viewActionbarRight = view;
    // The debouncing listener collapses rapid repeated clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.platformRecycler = Utils.findRequiredViewAsType(source, R.id.platform_recycler, "field 'platformRecycler'", RecyclerView.class);
    target.platformEmptyText = Utils.findRequiredViewAsType(source, R.id.platform_empty_text, "field 'platformEmptyText'", TextView.class);
    target.platformEmptyView = Utils.findRequiredViewAsType(source, R.id.platform_empty_view, "field 'platformEmptyView'", RelativeLayout.class);
    target.platformRefresh = Utils.findRequiredViewAsType(source, R.id.platform_refresh, "field 'platformRefresh'", SwipeRefreshLayout.class);
    // The back view has no field and is looked up only for its click listener.
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    viewActionbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderNoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the check above.
    this.target = null;

    target.actionbarTitle = null;
    target.actionbarRight = null;
    target.platformRecycler = null;
    target.platformEmptyText = null;
    target.platformEmptyView = null;
    target.platformRefresh = null;

    viewActionbarRight.setOnClickListener(null);
    viewActionbarRight = null;
    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
  }
}
