/*
 * Binds ChangeOrderTimeActivity's four view fields and sends clicks on the time label, the back
 * button and the submit button to its onClick. unbind removes all of these bindings.
 */
package com.elvador.worker.activity.changeordertime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class ChangeOrderTimeActivity_ViewBinding implements Unbinder {
  private ChangeOrderTimeActivity target;

  /**
   * Each clickable view is kept so that unbind can remove the listener set on it.
   */
  private View viewChangeTime;

  private View viewActionbarBack;

  private View viewChangeTimeSubmit;

  @UiThread
  public ChangeOrderTimeActivity_ViewBinding(final ChangeOrderTimeActivity target, View source) {
    this.target = target;

    View view;
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.changeOldTime = Utils.findRequiredViewAsType(source, R.id.change_old_time, "field 'changeOldTime'", TextView.class);
    // The time label is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.change_time, "field 'changeTime' and method 'onClick'");
    target.changeTime = Utils.castView(view, R.id.change_time, "field 'changeTime'", TextView.class);
    viewChangeTime = view;
    // Debouncing listeners ignore rapid repeat taps, so a double tap on submit opens one
    // confirmation dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.changeTimeReasen = Utils.findRequiredViewAsType(source, R.id.change_time_reasen, "field 'changeTimeReasen'", EditText.class);
    // The back and submit buttons have no fields, so only their views are kept, for removing the
    // listeners.
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    viewActionbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_time_submit, "method 'onClick'");
    viewChangeTimeSubmit = view;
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
    ChangeOrderTimeActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null and removing the listeners drops the references between the
    // activity and its views.
    target.actionbarTitle = null;
    target.changeOldTime = null;
    target.changeTime = null;
    target.changeTimeReasen = null;

    viewChangeTime.setOnClickListener(null);
    viewChangeTime = null;
    viewActionbarBack.setOnClickListener(null);
    viewActionbarBack = null;
    viewChangeTimeSubmit.setOnClickListener(null);
    viewChangeTimeSubmit = null;
  }
}
