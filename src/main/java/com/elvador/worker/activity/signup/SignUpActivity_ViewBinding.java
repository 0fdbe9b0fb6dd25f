/*
 * Connects SignUpActivity's view fields and its onClick handler to the views under the given
 * source view. The constructor looks up every required view by id, casts it to the field's type
 * and stores it on the target. The four clickable views also get a debouncing listener that
 * forwards to target.onClick, and they are kept in the *View fields. unbind undoes all of this
 * exactly once: it nulls the target's fields, detaches the listeners and drops its own references.
 */
package com.elvador.worker.activity.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private SignUpActivity target;

  /**
   * Kept only so unbind can remove the click listeners. The agreement view has no matching field
   * on the activity.
   */
  private View actionbarBackView;
  private View signUpSubmitView;
  private View signUpGetCodeView;
  private View agreementView;

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from source, so
    // binding stops here if the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.actionbar_back, "field 'actionbarBack' and method 'onClick'");
    target.actionbarBack = Utils.castView(view, R.id.actionbar_back, "field 'actionbarBack'", ImageView.class);
    actionbarBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps, then passes the view to onClick, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.signUpPhone = Utils.findRequiredViewAsType(source, R.id.sign_up_phone, "field 'signUpPhone'", EditText.class);
    target.signUpPhoneLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_phone_layout, "field 'signUpPhoneLayout'", TextInputLayout.class);
    target.signUpCode = Utils.findRequiredViewAsType(source, R.id.sign_up_code, "field 'signUpCode'", EditText.class);
    target.signUpCodeLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_code_layout, "field 'signUpCodeLayout'", TextInputLayout.class);
    target.signUpPassword = Utils.findRequiredViewAsType(source, R.id.sign_up_password, "field 'signUpPassword'", EditText.class);
    target.signUpPasswordLayout = Utils.findRequiredViewAsType(source, R.id.sign_up_password_layout, "field 'signUpPasswordLayout'", TextInputLayout.class);
    target.signUpPassword2 = Utils.findRequiredViewAsType(source, R.id.sign_up_password2, "field 'signUpPassword2'", EditText.class);
    target.signUpPassword2Layout = Utils.findRequiredViewAsType(source, R.id.sign_up_password2_layout, "field 'signUpPassword2Layout'", TextInputLayout.class);
    target.signUpCheckbox = Utils.findRequiredViewAsType(source, R.id.sign_up_checkbox, "field 'signUpCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.sign_up_submit, "field 'signUpSubmit' and method 'onClick'");
    target.signUpSubmit = Utils.castView(view, R.id.sign_up_submit, "field 'signUpSubmit'", TextView.class);
    signUpSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_get_code, "field 'signUpGetCode' and method 'onClick'");
    target.signUpGetCode = Utils.castView(view, R.id.sign_up_get_code, "field 'signUpGetCode'", TextView.class);
    signUpGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here, because the activity declares no field for this id.
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onClick'");
    agreementView = view;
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
    SignUpActivity target = this.target;
    // A second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released even while the activity object is
    // still referenced.
    target.actionbarBack = null;
    target.actionbarTitle = null;
    target.signUpPhone = null;
    target.signUpPhoneLayout = null;
    target.signUpCode = null;
    target.signUpCodeLayout = null;
    target.signUpPassword = null;
    target.signUpPasswordLayout = null;
    target.signUpPassword2 = null;
    target.signUpPassword2Layout = null;
    target.signUpCheckbox = null;
    target.signUpSubmit = null;
    target.signUpGetCode = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the target.
    actionbarBackView.setOnClickListener(null);
    actionbarBackView = null;
    signUpSubmitView.setOnClickListener(null);
    signUpSubmitView = null;
    signUpGetCodeView.setOnClickListener(null);
    signUpGetCodeView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
