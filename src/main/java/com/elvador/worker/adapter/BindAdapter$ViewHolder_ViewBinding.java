/*
 * Connects a BindAdapter.ViewHolder to its four row views by id when it is constructed, and clears
 * the holder's fields in unbind, which throws IllegalStateException if called a second time. Each
 * lookup throws if the view is missing or has the wrong class.
 */
package com.elvador.worker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.elvador.worker.ui.CircleImageView;

public class BindAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BindAdapter.ViewHolder target;

  @UiThread
  public BindAdapter$ViewHolder_ViewBinding(BindAdapter.ViewHolder target, View source) {
    this.target = target;

    // The string argument names the field and is used only in the exception message when the
    // lookup fails.
    target.bindImg = Utils.findRequiredViewAsType(source, R.id.bind_img, "field 'bindImg'", CircleImageView.class);
    target.bindName = Utils.findRequiredViewAsType(source, R.id.bind_name, "field 'bindName'", TextView.class);
    target.bindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'bindPhone'", TextView.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'bindBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindImg = null;
    target.bindName = null;
    target.bindPhone = null;
    target.bindBtn = null;
  }
}
