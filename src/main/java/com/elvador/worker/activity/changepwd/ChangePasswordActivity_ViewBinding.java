/*
 * Binds ChangePasswordActivity's annotated fields and click handler to views found inside a source
 * view, using ButterKnife's Utils, and undoes the binding in unbind. The constructor fills the
 * four text fields and attaches debouncing click listeners to the back and submit views, each
 * forwarding to target.onClick. Those two views are kept in fields so that unbind can detach their
 * listeners. unbind works once: a second call finds target null and throws.
 */
package com.elvador.worker.activity.changepwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View viewChangePasswordBtn;

  private View viewActionbarBack;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or its view has another
    // type, and the quoted text names the member in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'title'", TextView.class);
    target.changePasswordOldEt = Utils.findRequiredViewAsType(source, R.id.change_password_old_et, "field 'changePasswordOldEt'", EditText.class);
    target.changePasswordNewEt = Utils.findRequiredViewAsType(source, R.id.change_password_new_et, "field 'changePasswordNewEt'", EditText.class);
    target.changePasswordRepeatEt = Utils.findRequiredViewAsType(source, R.id.change_password_repeat_et, "field 'changePasswordRepeatEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    viewActionbarBack = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_btn, "method 'onClick'");
    viewChangePasswordBtn = view;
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
    // this.target is copied and then nulled first, so a repeated unbind throws instead of clearing
    // the fields again.
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.changePasswordOldEt = null;
    target.changePasswordNewEt = null;
    target.changePasswordRepeatEt = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
    viewChangePasswordBtn.setOnClickListener(null);
    viewChangePasswordBtn = null;
  }
}
