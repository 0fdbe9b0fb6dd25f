/*
 * Connects a work-type item holder's container and checkable label to their widgets by id, and
 * clears both references on unbind.
 */
package com.elvador.worker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class ExamineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamineAdapter.ViewHolder target;

  @UiThread
  public ExamineAdapter$ViewHolder_ViewBinding(ExamineAdapter.ViewHolder target, View source) {
    this.target = target;

    target.examineWorkParent = Utils.findRequiredViewAsType(source, R.id.examine_work_parent, "field 'examineWorkParent'", RelativeLayout.class);
    target.examineWorkType = Utils.findRequiredViewAsType(source, R.id.examine_work_type, "field 'examineWorkType'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examineWorkParent = null;
    target.examineWorkType = null;
  }
}
