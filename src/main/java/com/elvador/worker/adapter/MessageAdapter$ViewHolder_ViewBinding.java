/*
 * Connects the views of one message row to the fields of MessageAdapter.ViewHolder and later
 * disconnects them. The constructor looks up five views by id in the row and stores each one in
 * its field. unbind() then sets those fields to null and can run only once for each binding.
 */
package com.elvador.worker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  /**
   * Each lookup is required, so a row layout that lacks one of these ids, or has it on a different
   * view type, fails here instead of leaving a null field.
   */
  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.messageItem = Utils.findRequiredViewAsType(source, R.id.message_item, "field 'messageItem'", RelativeLayout.class);
    target.messageItemName = Utils.findRequiredViewAsType(source, R.id.message_item_name, "field 'messageItemName'", TextView.class);
    target.messageItemContent = Utils.findRequiredViewAsType(source, R.id.message_item_content, "field 'messageItemContent'", TextView.class);
    target.messageItemTime = Utils.findRequiredViewAsType(source, R.id.message_item_time, "field 'messageItemTime'", TextView.class);
    target.messageItemDel = Utils.findRequiredViewAsType(source, R.id.message_item_del, "field 'messageItemDel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is kept in a local first so the guard below can tell whether the bindings were
    // already cleared.
    MessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second call to unbind() reaches the
    // exception above.
    this.target = null;

    target.messageItem = null;
    target.messageItemName = null;
    target.messageItemContent = null;
    target.messageItemTime = null;
    target.messageItemDel = null;
  }
}
