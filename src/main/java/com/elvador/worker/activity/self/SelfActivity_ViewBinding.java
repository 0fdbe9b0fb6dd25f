/*
 * Binds SelfActivity's view fields and click handler to an inflated layout. The constructor finds
 * nine required views by id and casts them into the activity's fields. It also hooks four
 * clickable views to onClick through debounced listeners. unbind reverses all of this by nulling
 * the fields and detaching the listeners, and it may run only once per binding.
 */
package com.elvador.worker.activity.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.elvador.worker.ui.CircleImageView;

public class SelfActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null marks the binding as released.
   */
  private SelfActivity target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners.
   */
  private View actionbarBackView;

  private View accountBankLayoutView;

  private View selfImgLayoutView;

  private View selfSubmitView;

  @UiThread
  public SelfActivity_ViewBinding(final SelfActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception that names the field if the id is missing or
    // the view has another type.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.selfImg = Utils.findRequiredViewAsType(source, R.id.self_img, "field 'selfImg'", CircleImageView.class);
    target.selfIndustry = Utils.findRequiredViewAsType(source, R.id.self_industry, "field 'selfIndustry'", TextView.class);
    target.selfAddress = Utils.findRequiredViewAsType(source, R.id.self_address, "field 'selfAddress'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.accountPhone = Utils.findRequiredViewAsType(source, R.id.account_phone, "field 'accountPhone'", TextView.class);
    target.accountCard = Utils.findRequiredViewAsType(source, R.id.account_card, "field 'accountCard'", TextView.class);
    target.accountBank = Utils.findRequiredViewAsType(source, R.id.account_bank, "field 'accountBank'", TextView.class);
    target.selfRefresh = Utils.findRequiredViewAsType(source, R.id.self_refresh, "field 'selfRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    actionbarBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_submit, "method 'onClick'");
    selfSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_img_layout, "method 'onClick'");
    selfImgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_bank_layout, "method 'onClick'");
    accountBankLayoutView = view;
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
    SelfActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarTitle = null;
    target.selfImg = null;
    target.selfIndustry = null;
    target.selfAddress = null;
    target.accountName = null;
    target.accountPhone = null;
    target.accountCard = null;
    target.accountBank = null;
    target.selfRefresh = null;

    // The listeners are removed before the references are dropped, so these views stop calling
    // into the activity.
    actionbarBackView.setOnClickListener(null);
    actionbarBackView = null;
    selfSubmitView.setOnClickListener(null);
    selfSubmitView = null;
    selfImgLayoutView.setOnClickListener(null);
    selfImgLayoutView = null;
    accountBankLayoutView.setOnClickListener(null);
    accountBankLayoutView = null;
  }
}
