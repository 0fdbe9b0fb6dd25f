/*
 * Attaches DetailActivity's title, list and refresh-layout fields to views looked up in a source
 * view, and binds a debounced click on the back view to target.onClick. unbind clears those fields
 * and the listener. It can run only once: a second call throws IllegalStateException because
 * target is already null.
 */
package com.elvador.worker.activity.detail;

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

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View viewActionbarBack;

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view's type differs, and names the field in
    // the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'title'", TextView.class);
    target.detailContent = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'detailContent'", RecyclerView.class);
    target.detailRefresh = Utils.findRequiredViewAsType(source, R.id.detail_refresh, "field 'detailRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    viewActionbarBack = view;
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
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.detailContent = null;
    target.detailRefresh = null;

    // Detaching the listener drops the view's reference to the activity.
    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
  }
}
