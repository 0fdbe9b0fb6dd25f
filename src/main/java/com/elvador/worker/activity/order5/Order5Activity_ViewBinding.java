/*
 * Looks up Order5Activity's views in a root view, fills its fields, and sends clicks on the back
 * and right action-bar views to onClick, where back finishes the screen and the right icon opens
 * the filter. A lookup throws, naming the field, when the id is missing or the view has another
 * type. The layout must be set before construction, which runs on the UI thread.
 * DebouncingOnClickListener drops a quick repeat click. unbind clears everything and works only
 * once.
 */
package com.elvador.worker.activity.order5;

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

public class Order5Activity_ViewBinding implements Unbinder {
  private Order5Activity target;

  /**
   * Both clicked views are kept so unbind can remove their listeners; only actionbarRight is also
   * a field.
   */
  private View viewActionbarRight;

  private View viewActionbarBack;

  @UiThread
  public Order5Activity_ViewBinding(final Order5Activity target, View source) {
    this.target = target;

    View view;
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    // A single lookup feeds both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.actionbar_right, "field 'actionbarRight' and method 'onClick'");
    target.actionbarRight = Utils.castView(view, R.id.actionbar_right, "field 'actionbarRight'", ImageView.class);
    viewActionbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.platformRecycler = Utils.findRequiredViewAsType(source, R.id.platform_recycler, "field 'platformRecycler'", RecyclerView.class);
    target.platformEmptyText = Utils.findRequiredViewAsType(source, R.id.platform_empty_text, "field 'platformEmptyText'", TextView.class);
    target.platformEmptyView = Utils.findRequiredViewAsType(source, R.id.platform_empty_view, "field 'platformEmptyView'", RelativeLayout.class);
    target.platformRefresh = Utils.findRequiredViewAsType(source, R.id.platform_refresh, "field 'platformRefresh'", SwipeRefreshLayout.class);
    // The back view only gets a click handler, with no field.
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    viewActionbarBack = view;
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
    Order5Activity target = this.target;
    // Calling unbind twice fails here, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarTitle = null;
    target.actionbarRight = null;
    target.platformRecycler = null;
    target.platformEmptyText = null;
    target.platformEmptyView = null;
    target.platformRefresh = null;

    // Removing the listeners keeps later clicks from reaching the released activity.
    viewActionbarRight.setOnClickListener(null);
    viewActionbarRight = null;
    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
  }
}
