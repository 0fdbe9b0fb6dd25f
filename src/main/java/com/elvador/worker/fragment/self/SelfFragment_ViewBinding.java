/*
 * Connects SelfFragment to its layout. The constructor looks up seven display views into the
 * fragment's fields and attaches a click listener to each of nine clickable views. Every listener
 * forwards to SelfFragment.onClick, which tells the views apart by id. Each clickable view is kept
 * in a field so that unbind can detach its listener later. The constructor needs the inflated
 * layout as source. unbind may run only once, and after it the fragment's view fields are null
 * again.
 */
package com.elvador.worker.fragment.self;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.elvador.worker.ui.CircleImageView;

public class SelfFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private SelfFragment target;

  /**
   * Kept only so that unbind can remove the listener attached to this view.
   */
  private View viewSelfBanner;

  private View viewSelfBind;

  private View viewSelfChange;

  private View viewSelfAdvice;

  private View viewClearCache;

  private View viewCheckUpdate;

  private View viewAboutUs;

  private View viewSelfEvaluate;

  private View viewSelfOrderAppraiseLayout;

  @UiThread
  public SelfFragment_ViewBinding(final SelfFragment target, View source) {
    this.target = target;

    View view;
    // A view that is absent, or of another type, throws here with the field named in the message
    // instead of leaving a null field.
    target.selfImg = Utils.findRequiredViewAsType(source, R.id.self_img, "field 'selfImg'", CircleImageView.class);
    target.selfName = Utils.findRequiredViewAsType(source, R.id.self_name, "field 'selfName'", TextView.class);
    target.selfPhone = Utils.findRequiredViewAsType(source, R.id.self_phone, "field 'selfPhone'", TextView.class);
    target.selfMoney = Utils.findRequiredViewAsType(source, R.id.self_money, "field 'selfMoney'", TextView.class);
    target.selfOrderNum = Utils.findRequiredViewAsType(source, R.id.self_order_num, "field 'selfOrderNum'", TextView.class);
    target.selfOrderMoney = Utils.findRequiredViewAsType(source, R.id.self_order_money, "field 'selfOrderMoney'", TextView.class);
    target.selfOrderAppraise = Utils.findRequiredViewAsType(source, R.id.self_order_appraise, "field 'selfOrderAppraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.self_banner, "method 'onClick'");
    viewSelfBanner = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one already handled, so
    // a fast double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself so that onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_bind, "method 'onClick'");
    viewSelfBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_change, "method 'onClick'");
    viewSelfChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_advice, "method 'onClick'");
    viewSelfAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'onClick'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onClick'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_evaluate, "method 'onClick'");
    viewSelfEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_order_appraise_layout, "method 'onClick'");
    viewSelfOrderAppraiseLayout = view;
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
    // Copies target and clears it first, so a second call reaches the exception instead of
    // repeating the release.
    SelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the released views from staying reachable through the fragment.
    target.selfImg = null;
    target.selfName = null;
    target.selfPhone = null;
    target.selfMoney = null;
    target.selfOrderNum = null;
    target.selfOrderMoney = null;
    target.selfOrderAppraise = null;

    // Removing each listener drops the view's reference back to the fragment before the stored
    // view is released.
    viewSelfBanner.setOnClickListener(null);
    viewSelfBanner = null;
    viewSelfBind.setOnClickListener(null);
    viewSelfBind = null;
    viewSelfChange.setOnClickListener(null);
    viewSelfChange = null;
    viewSelfAdvice.setOnClickListener(null);
    viewSelfAdvice = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewSelfEvaluate.setOnClickListener(null);
    viewSelfEvaluate = null;
    viewSelfOrderAppraiseLayout.setOnClickListener(null);
    viewSelfOrderAppraiseLayout = null;
  }
}
