/*
 * Connects MessageFragment's three @BindView fields to views in an inflated layout and releases
 * them again. The constructor looks up each id in source and writes the result straight into the
 * target's fields. unbind clears those fields and works only once.
 */
package com.elvador.worker.fragment.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.elvador.worker.ui.SegmentControlView;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field when the id is missing
    // or the view is of another type.
    target.messageScv = Utils.findRequiredViewAsType(source, R.id.message_scv, "field 'messageScv'", SegmentControlView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", ViewPager.class);
    target.delNews = Utils.findRequiredViewAsType(source, R.id.message_news_del, "field 'delNews'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageScv = null;
    target.messageContent = null;
    target.delNews = null;
  }
}
