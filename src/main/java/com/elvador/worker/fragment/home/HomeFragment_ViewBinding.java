/*
 * Binds HomeFragment's annotated view fields to views found in the inflated layout and sends taps
 * on the today-orders title to HomeFragment.onClick. The constructor looks up each id under source
 * and fails with the given description when a view is missing or has the wrong type. unbind undoes
 * this and may run only once.
 */
package com.elvador.worker.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener, whose anonymous class holds a reference to the
   * fragment.
   */
  private View titleView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_order_today_title, "field 'homeOrderTodayTitle' and method 'onClick'");
    target.homeOrderTodayTitle = Utils.castView(view, R.id.home_order_today_title, "field 'homeOrderTodayTitle'", RelativeLayout.class);
    titleView = view;
    // DebouncingOnClickListener ignores a tap that comes before its debounce resets, so a quick
    // double tap opens the today-orders screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeOrderTodayContent = Utils.findRequiredViewAsType(source, R.id.home_order_today_content, "field 'homeOrderTodayContent'", RecyclerView.class);
    target.homeOrderTodayNo = Utils.findRequiredViewAsType(source, R.id.home_order_today_no, "field 'homeOrderTodayNo'", TextView.class);
    target.homeOrderToday = Utils.findRequiredViewAsType(source, R.id.home_order_today, "field 'homeOrderToday'", FrameLayout.class);
    target.homeOrderMenu = Utils.findRequiredViewAsType(source, R.id.home_order_menu, "field 'homeOrderMenu'", RecyclerView.class);
    target.fragmentHomeRootView = Utils.findRequiredViewAsType(source, R.id.fragment_home_root_view, "field 'fragmentHomeRootView'", ConstraintLayout.class);
    target.homeOrderBanner = Utils.findRequiredViewAsType(source, R.id.home_order_banner, "field 'homeOrderBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is set to null below on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeOrderTodayTitle = null;
    target.homeOrderTodayContent = null;
    target.homeOrderTodayNo = null;
    target.homeOrderToday = null;
    target.homeOrderMenu = null;
    target.fragmentHomeRootView = null;
    target.homeOrderBanner = null;

    // Removing the listener releases its hold on the fragment along with the view.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
