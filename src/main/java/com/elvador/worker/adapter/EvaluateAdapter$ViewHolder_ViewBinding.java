/*
 * Wires each view field of an evaluation row holder to its widget in the inflated row, and can
 * later clear them again. Butter Knife's bind call for the holder constructs this binder, whose
 * constructor looks up each id under the given root view and casts it to the field's type. unbind
 * then drops the holder reference and every view reference set here. The holder reference doubles
 * as the bound flag, so unbind may run only once.
 */
package com.elvador.worker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.elvador.worker.ui.CircleImageView;
import com.elvador.worker.ui.TagFlowLayout;

public class EvaluateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaluateAdapter.ViewHolder target;

  @UiThread
  public EvaluateAdapter$ViewHolder_ViewBinding(EvaluateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", CircleImageView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.headerTime = Utils.findRequiredViewAsType(source, R.id.header_time, "field 'headerTime'", TextView.class);
    target.evaluateWorkerRb = Utils.findRequiredViewAsType(source, R.id.evaluate_worker_rb, "field 'evaluateWorkerRb'", RatingBar.class);
    target.evaluateTag = Utils.findRequiredViewAsType(source, R.id.evaluate_tag, "field 'evaluateTag'", TagFlowLayout.class);
    target.evaluateText = Utils.findRequiredViewAsType(source, R.id.evaluate_text, "field 'evaluateText'", TextView.class);
    target.evaluateProgram = Utils.findRequiredViewAsType(source, R.id.evaluate_program, "field 'evaluateProgram'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.evaluate_root, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call hits the check above.
    this.target = null;

    target.headerImg = null;
    target.headerName = null;
    target.headerTime = null;
    target.evaluateWorkerRb = null;
    target.evaluateTag = null;
    target.evaluateText = null;
    target.evaluateProgram = null;
    target.rootView = null;
  }
}
