/*
 * Connects a BankCardAdapter.ViewHolder to its row views: the constructor looks up each of five
 * views by id in source and stores it in the matching holder field, and unbind clears those fields
 * again. ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package com.elvador.worker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.elvador.worker.ui.CircleImageView;

public class BankCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BankCardAdapter.ViewHolder target;

  @UiThread
  public BankCardAdapter$ViewHolder_ViewBinding(BankCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, naming the field in the message.
    target.bankCardItem = Utils.findRequiredViewAsType(source, R.id.bank_card_item, "field 'bankCardItem'", RelativeLayout.class);
    target.bankCardItemImg = Utils.findRequiredViewAsType(source, R.id.bank_card_item_img, "field 'bankCardItemImg'", CircleImageView.class);
    target.bankCardItemDel = Utils.findRequiredViewAsType(source, R.id.bank_card_item_del, "field 'bankCardItemDel'", TextView.class);
    target.bankCardItemName = Utils.findRequiredViewAsType(source, R.id.bank_card_item_name, "field 'bankCardItemName'", TextView.class);
    target.bankCardItemAccount = Utils.findRequiredViewAsType(source, R.id.bank_card_item_account, "field 'bankCardItemAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardAdapter.ViewHolder target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankCardItem = null;
    target.bankCardItemImg = null;
    target.bankCardItemDel = null;
    target.bankCardItemName = null;
    target.bankCardItemAccount = null;
  }
}
