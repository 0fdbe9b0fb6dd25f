/*
 * Connects BankCardActivity to its layout. The constructor fills the four view fields and sends
 * clicks on the back and add views to the activity's single onClick. It keeps those two views so
 * that unbind can detach their listeners. unbind clears every field once; a second call throws.
 */
package com.elvador.worker.activity.bankcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.elvador.worker.ui.SlideRecyclerView;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  private View actionbarRightView;

  private View actionbarBackView;

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or has the wrong type, so a layout change fails
    // at bind time.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    // actionbar_right is both a field and a click target, so it is found once as a plain view and
    // then cast, and the error message names both uses.
    view = Utils.findRequiredView(source, R.id.actionbar_right, "field 'actionbarRight' and method 'onClick'");
    target.actionbarRight = Utils.castView(view, R.id.actionbar_right, "field 'actionbarRight'", TextView.class);
    actionbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list must be a SlideRecyclerView, because the activity calls setMode on it.
    target.bankCardList = Utils.findRequiredViewAsType(source, R.id.bank_card_list, "field 'bankCardList'", SlideRecyclerView.class);
    target.bankCardRefresh = Utils.findRequiredViewAsType(source, R.id.bank_card_refresh, "field 'bankCardRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    actionbarBackView = view;
    // Both listeners forward to one onClick, which tells them apart by id; the debouncing listener
    // suppresses rapid repeated clicks.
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
    BankCardActivity target = this.target;
    // target is nulled on the first unbind, which lets a second call be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarTitle = null;
    target.actionbarRight = null;
    target.bankCardList = null;
    target.bankCardRefresh = null;

    // Listeners are removed before the view references are dropped, so the anonymous listeners
    // stop holding the activity.
    actionbarRightView.setOnClickListener(null);
    actionbarRightView = null;
    actionbarBackView.setOnClickListener(null);
    actionbarBackView = null;
  }
}
