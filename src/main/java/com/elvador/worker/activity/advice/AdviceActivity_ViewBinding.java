/*
 * Connects AdviceActivity to its layout. The constructor fills the three view fields and sends
 * clicks on both the back button and the submit button to the activity's single onClick. It keeps
 * the two clickable views so that unbind can detach their listeners. An instance binds one
 * activity once; unbind clears everything, and a second call throws.
 */
package com.elvador.worker.activity.advice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AdviceActivity target;

  private View actionbarBackView;

  private View adviceBtnView;

  @UiThread
  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view has a different type, so a layout
    // change shows up at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'title'", TextView.class);
    target.adviceContent = Utils.findRequiredViewAsType(source, R.id.advice_content, "field 'adviceContent'", EditText.class);
    target.adviceName = Utils.findRequiredViewAsType(source, R.id.advice_name, "field 'adviceName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    actionbarBackView = view;
    // Both listeners forward to the same onClick, which tells them apart by view id; the
    // debouncing listener suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_btn, "method 'onClick'");
    adviceBtnView = view;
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
    AdviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.adviceContent = null;
    target.adviceName = null;

    // Listeners are removed before the view references are dropped, so the anonymous listeners
    // stop holding the activity.
    actionbarBackView.setOnClickListener(null);
    actionbarBackView = null;
    adviceBtnView.setOnClickListener(null);
    adviceBtnView = null;
  }
}
