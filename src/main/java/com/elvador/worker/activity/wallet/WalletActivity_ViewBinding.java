/*
 * Connects WalletActivity's balance field and its single onClick to views in the inflated layout,
 * and removes those connections on unbind. The constructor fills walletYue and attaches a
 * debouncing listener to each of four clickable views, all forwarding to target.onClick. Each
 * clicked view is kept in a field here so that unbind can detach its listener later.
 */
package com.elvador.worker.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View viewActionbarBack;

  private View viewActionbarRight;

  private View viewWalletCrash;

  private View viewWalletCard;

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if wallet_yue is absent or is not a TextView; the quoted text
    // names the field in that error.
    target.walletYue = Utils.findRequiredViewAsType(source, R.id.wallet_yue, "field 'walletYue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    viewActionbarBack = view;
    // DebouncingOnClickListener ignores a tap that arrives right after one it has just handled, so
    // a double tap cannot open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionbar_right, "method 'onClick'");
    viewActionbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_crash, "method 'onClick'");
    viewWalletCrash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_card, "method 'onClick'");
    viewWalletCard = view;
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
    WalletActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, so a second call throws
    // instead of clearing views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletYue = null;

    // Each listener is removed because it holds the activity as its captured target.
    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
    viewActionbarRight.setOnClickListener(null);
    viewActionbarRight = null;
    viewWalletCrash.setOnClickListener(null);
    viewWalletCrash = null;
    viewWalletCard.setOnClickListener(null);
    viewWalletCard = null;
  }
}
