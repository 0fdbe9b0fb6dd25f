/*
 * Wires the fragment's annotated fields and its click handler to views in the inflated layout, and
 * undoes that on unbind.
 */
package com.elvador.worker.fragment.orderbusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class OrderBusinessFragment_ViewBinding implements Unbinder {
  private OrderBusinessFragment target;

  private View viewBusinessScreen;

  @UiThread
  public OrderBusinessFragment_ViewBinding(final OrderBusinessFragment target, View source) {
    this.target = target;

    View view;
    target.businessTabLayout = Utils.findRequiredViewAsType(source, R.id.business_tab_layout, "field 'businessTabLayout'", TabLayout.class);
    target.businessRecycler = Utils.findRequiredViewAsType(source, R.id.business_recycler, "field 'businessRecycler'", RecyclerView.class);
    target.businessEmptyView = Utils.findRequiredViewAsType(source, R.id.business_empty_view, "field 'businessEmptyView'", RelativeLayout.class);
    target.businessRefresh = Utils.findRequiredViewAsType(source, R.id.business_refresh, "field 'businessRefresh'", SwipeRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.business_search, "field 'searchView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.business_screen, "method 'onClick'");
    viewBusinessScreen = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the filter
    // dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target was already nulled; the fields and the click listener
    // are cleared so the binding no longer points at the views.
    OrderBusinessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessTabLayout = null;
    target.businessRecycler = null;
    target.businessEmptyView = null;
    target.businessRefresh = null;
    target.searchView = null;

    viewBusinessScreen.setOnClickListener(null);
    viewBusinessScreen = null;
  }
}
