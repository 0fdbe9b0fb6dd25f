/*
 * Connects MainActivity to its layout. The constructor looks up each view by id, casts it and
 * stores it in the matching activity field, then wires the four tab containers to
 * MainActivity.onClick. unbind reverses this by nulling the fields and detaching the listeners,
 * and it can be called only once.
 */
package com.elvador.worker.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.elvador.worker.ui.DotLayout;
import com.elvador.worker.ui.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * The tab containers are kept only so that unbind can remove their click listeners.
   */
  private View homeTabView;

  private View orderTabView;

  private View messageTabView;

  private View selfTabView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given type; the quoted text names the field in that error.
    target.mainHomeIv = Utils.findRequiredViewAsType(source, R.id.main_home_iv, "field 'mainHomeIv'", ImageView.class);
    target.mainHomeTv = Utils.findRequiredViewAsType(source, R.id.main_home_tv, "field 'mainHomeTv'", TextView.class);
    target.mainOrderIv = Utils.findRequiredViewAsType(source, R.id.main_order_iv, "field 'mainOrderIv'", ImageView.class);
    target.mainOrderTv = Utils.findRequiredViewAsType(source, R.id.main_order_tv, "field 'mainOrderTv'", TextView.class);
    target.mainMessageIv = Utils.findRequiredViewAsType(source, R.id.main_message_iv, "field 'mainMessageIv'", ImageView.class);
    target.mainMessageTv = Utils.findRequiredViewAsType(source, R.id.main_message_tv, "field 'mainMessageTv'", TextView.class);
    target.mainSelfIv = Utils.findRequiredViewAsType(source, R.id.main_self_iv, "field 'mainSelfIv'", ImageView.class);
    target.mainSelfTv = Utils.findRequiredViewAsType(source, R.id.main_self_tv, "field 'mainSelfTv'", TextView.class);
    target.mainHomeDot = Utils.findRequiredViewAsType(source, R.id.main_home_dot, "field 'mainHomeDot'", DotLayout.class);
    target.mainOrderDot = Utils.findRequiredViewAsType(source, R.id.main_order_dot, "field 'mainOrderDot'", DotLayout.class);
    target.mainMessageDot = Utils.findRequiredViewAsType(source, R.id.main_message_dot, "field 'mainMessageDot'", DotLayout.class);
    target.mainSelfDot = Utils.findRequiredViewAsType(source, R.id.main_self_dot, "field 'mainSelfDot'", DotLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.main_home_ll, "method 'onClick'");
    homeTabView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so
    // rapid taps do not each call onClick. All four tabs share the single onClick, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_order_ll, "method 'onClick'");
    orderTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_message_ll, "method 'onClick'");
    messageTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_self_ll, "method 'onClick'");
    selfTabView = view;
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
    MainActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainHomeIv = null;
    target.mainHomeTv = null;
    target.mainOrderIv = null;
    target.mainOrderTv = null;
    target.mainMessageIv = null;
    target.mainMessageTv = null;
    target.mainSelfIv = null;
    target.mainSelfTv = null;
    target.mainHomeDot = null;
    target.mainOrderDot = null;
    target.mainMessageDot = null;
    target.mainSelfDot = null;
    target.mainContent = null;

    // Detaching the listeners stops the views from holding references back to the activity.
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    orderTabView.setOnClickListener(null);
    orderTabView = null;
    messageTabView.setOnClickListener(null);
    messageTabView = null;
    selfTabView.setOnClickListener(null);
    selfTabView = null;
  }
}
