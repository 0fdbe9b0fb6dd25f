/*
 * Binds WithDrawActivity's seven view fields and three click targets from the inflated layout,
 * with all three taps forwarding to the activity's single onClick. The header row is both a field
 * and a click target, so it is looked up once and then cast. The back and submit buttons are kept
 * only in this class's fields so that unbind can remove their listeners.
 */
package com.elvador.worker.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.elvador.worker.ui.CircleImageView;

public class WithDrawActivity_ViewBinding implements Unbinder {
  private WithDrawActivity target;

  private View viewActionbarBack;

  private View viewWithDrawHeaderRl;

  private View viewWithDrawSubmitBtn;

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'title'", TextView.class);
    target.withDrawImg = Utils.findRequiredViewAsType(source, R.id.with_draw_img, "field 'withDrawImg'", CircleImageView.class);
    target.bankCardItemName = Utils.findRequiredViewAsType(source, R.id.bank_card_item_name, "field 'bankCardItemName'", TextView.class);
    target.bankCardItemAccount = Utils.findRequiredViewAsType(source, R.id.bank_card_item_account, "field 'bankCardItemAccount'", TextView.class);
    // One lookup is shared by the withDrawHeaderRl field and its click binding; castView then
    // checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.with_draw_header_rl, "field 'withDrawHeaderRl' and method 'onClick'");
    target.withDrawHeaderRl = Utils.castView(view, R.id.with_draw_header_rl, "field 'withDrawHeaderRl'", RelativeLayout.class);
    viewWithDrawHeaderRl = view;
    // Debouncing drops a tap that comes right after one just handled, so a quick double tap opens
    // the card picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.with_draw_money, "field 'money'", EditText.class);
    target.leftMoney = Utils.findRequiredViewAsType(source, R.id.with_draw_wallet, "field 'leftMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    viewActionbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.with_draw_submit_btn, "method 'onClick'");
    viewWithDrawSubmitBtn = view;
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
    WithDrawActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.withDrawImg = null;
    target.bankCardItemName = null;
    target.bankCardItemAccount = null;
    target.withDrawHeaderRl = null;
    target.money = null;
    target.leftMoney = null;

    // Listeners are removed because each one captures the activity, and the views could outlive
    // this binding.
    viewWithDrawHeaderRl.setOnClickListener(null);
    viewWithDrawHeaderRl = null;
    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
    viewWithDrawSubmitBtn.setOnClickListener(null);
    viewWithDrawSubmitBtn = null;
  }
}
