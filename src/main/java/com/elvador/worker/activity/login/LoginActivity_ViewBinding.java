/*
 * Binds content_viewstub from the source view into LoginActivity's field and clears it again on
 * unbind. A second unbind throws IllegalStateException because the target has already been set to
 * null.
 */
package com.elvador.worker.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Butterknife fails here if the view is absent or isn't a ViewStub.
    target.contentViewstub = Utils.findRequiredViewAsType(source, R.id.content_viewstub, "field 'contentViewstub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentViewstub = null;
  }
}
