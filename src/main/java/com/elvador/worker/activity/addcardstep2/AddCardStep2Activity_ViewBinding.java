/*
 * Connects the activity's annotated fields to views and routes clicks to its onClick. The
 * constructor finds each required view in source and assigns it to the target's field. It gives
 * the code view, the submit button and the back button a debouncing listener, so quick repeat
 * clicks are dropped. unbind clears those fields, detaches the listeners and may be called only
 * once.
 */
package com.elvador.worker.activity.addcardstep2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class AddCardStep2Activity_ViewBinding implements Unbinder {
  private AddCardStep2Activity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View codeView;
  private View submitView;
  private View backView;

  @UiThread
  public AddCardStep2Activity_ViewBinding(final AddCardStep2Activity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'title'", TextView.class);
    target.addCardStep2PhoneEt = Utils.findRequiredViewAsType(source, R.id.add_card_step2_name_et, "field 'addCardStep2PhoneEt'", EditText.class);
    target.addCardStep2PhoneTl = Utils.findRequiredViewAsType(source, R.id.add_card_step2_name_tl, "field 'addCardStep2PhoneTl'", TextInputLayout.class);
    target.addCardStep2CodeEt = Utils.findRequiredViewAsType(source, R.id.add_card_step2_number_et, "field 'addCardStep2CodeEt'", EditText.class);
    target.addCardStep2CodeTl = Utils.findRequiredViewAsType(source, R.id.add_card_step2_number_tl, "field 'addCardStep2CodeTl'", TextInputLayout.class);
    View view;
    // The code view is both a bound field and a click target, so it is found once, then cast for
    // the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_card_step2_submit_btn, "field 'addCardStep2SubmitBtn' and method 'onClick'");
    target.addCardStep2SubmitBtn = Utils.castView(view, R.id.add_card_step2_submit_btn, "field 'addCardStep2SubmitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field on the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    backView = view;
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
    AddCardStep2Activity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the work below, so a repeat call is caught by the check above.
    this.target = null;

    target.title = null;
    target.addCardStep2PhoneEt = null;
    target.addCardStep2PhoneTl = null;
    target.addCardStep2CodeEt = null;
    target.addCardStep2CodeTl = null;
    target.tvCode = null;
    target.addCardStep2SubmitBtn = null;

    codeView.setOnClickListener(null);
    codeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
