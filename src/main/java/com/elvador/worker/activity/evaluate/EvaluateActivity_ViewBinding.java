/*
 * Connects EvaluateActivity's annotated fields to views in its layout and routes the back button
 * to the activity's onClick. The constructor looks up each id in source, requires the view to
 * exist with the declared type, and writes it into the activity's package-private fields. unbind
 * reverses this, so the fields are null before the constructor runs and after unbind.
 */
package com.elvador.worker.activity.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.lqr.dropdownLayout.LQRDropdownLayout;

public class EvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private EvaluateActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewActionbarBack;

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing from source or the view has
    // another type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.evaluate_root_view, "field 'rootView'", RelativeLayout.class);
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.evaluateList = Utils.findRequiredViewAsType(source, R.id.evaluate_list, "field 'evaluateList'", RecyclerView.class);
    target.evaluateRefresh = Utils.findRequiredViewAsType(source, R.id.evaluate_refresh, "field 'evaluateRefresh'", SwipeRefreshLayout.class);
    target.evaluateEmptyText = Utils.findRequiredViewAsType(source, R.id.evaluate_empty_text, "field 'evaluateEmptyText'", TextView.class);
    target.evaluateEmptyView = Utils.findRequiredViewAsType(source, R.id.evaluate_empty_view, "field 'evaluateEmptyView'", RelativeLayout.class);
    target.evaluateScreenLayout = Utils.findRequiredViewAsType(source, R.id.evaluate_screen_layout, "field 'evaluateScreenLayout'", LQRDropdownLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_bar_et, "field 'searchView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    viewActionbarBack = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one and then forwards the view
    // to onClick, whose id switch matches actionbar_back.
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
    EvaluateActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.actionbarTitle = null;
    target.evaluateList = null;
    target.evaluateRefresh = null;
    target.evaluateEmptyText = null;
    target.evaluateEmptyView = null;
    target.evaluateScreenLayout = null;
    target.searchView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
  }
}
