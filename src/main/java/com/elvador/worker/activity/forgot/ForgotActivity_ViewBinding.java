/*
 * Connects ForgotActivity's annotated fields to views found under the given source view and routes
 * clicks on the back, get-code and submit views to activity.onClick. Each lookup fails with the
 * quoted field description if the id is absent or the view has the wrong type. The three clickable
 * views are kept in fields so that unbind can detach their listeners after nulling every activity
 * field. unbind may run only once.
 */
package com.elvador.worker.activity.forgot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvador.worker.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private ForgotActivity activity;

  private View actionbarBackView;
  private View forgotGetCodeView;
  private View forgotSubmitView;

  @UiThread
  public ForgotActivity_ViewBinding(final ForgotActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.rootView = Utils.findRequiredViewAsType(source, R.id.forgot_root_view, "field 'rootView'", ConstraintLayout.class);
    // For clickable views the plain view is looked up once, cast into the field, kept for unbind
    // and given a listener, rather than a single typed lookup.
    view = Utils.findRequiredView(source, R.id.actionbar_back, "field 'actionbarBack' and method 'onClick'");
    activity.actionbarBack = Utils.castView(view, R.id.actionbar_back, "field 'actionbarBack'", ImageView.class);
    actionbarBackView = view;
    // DebouncingOnClickListener drops clicks arriving right after one it has just passed on, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    activity.forgotPhone = Utils.findRequiredViewAsType(source, R.id.forgot_phone, "field 'forgotPhone'", EditText.class);
    activity.forgotPhoneLayout = Utils.findRequiredViewAsType(source, R.id.forgot_phone_layout, "field 'forgotPhoneLayout'", TextInputLayout.class);
    activity.forgotCode = Utils.findRequiredViewAsType(source, R.id.forgot_code, "field 'forgotCode'", EditText.class);
    activity.forgotCodeLayout = Utils.findRequiredViewAsType(source, R.id.forgot_code_layout, "field 'forgotCodeLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.forgot_get_code, "field 'forgotGetCode' and method 'onClick'");
    activity.forgotGetCode = Utils.castView(view, R.id.forgot_get_code, "field 'forgotGetCode'", TextView.class);
    forgotGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPassword'", EditText.class);
    activity.forgotPasswordLayout = Utils.findRequiredViewAsType(source, R.id.forgot_password_layout, "field 'forgotPasswordLayout'", TextInputLayout.class);
    activity.forgotPassword2 = Utils.findRequiredViewAsType(source, R.id.forgot_password2, "field 'forgotPassword2'", EditText.class);
    activity.forgotPassword2Layout = Utils.findRequiredViewAsType(source, R.id.forgot_password2_layout, "field 'forgotPassword2Layout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.forgot_submit, "field 'forgotSubmit' and method 'onClick'");
    activity.forgotSubmit = Utils.castView(view, R.id.forgot_submit, "field 'forgotSubmit'", TextView.class);
    forgotSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotActivity activity = this.activity;
    // The activity reference is cleared before the fields are nulled, so a second call always
    // throws here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rootView = null;
    activity.actionbarBack = null;
    activity.actionbarTitle = null;
    activity.forgotPhone = null;
    activity.forgotPhoneLayout = null;
    activity.forgotCode = null;
    activity.forgotCodeLayout = null;
    activity.forgotGetCode = null;
    activity.forgotPassword = null;
    activity.forgotPasswordLayout = null;
    activity.forgotPassword2 = null;
    activity.forgotPassword2Layout = null;
    activity.forgotSubmit = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    actionbarBackView.setOnClickListener(null);
    actionbarBackView = null;
    forgotGetCodeView.setOnClickListener(null);
    forgotGetCodeView = null;
    forgotSubmitView.setOnClickListener(null);
    forgotSubmitView = null;
  }
}
