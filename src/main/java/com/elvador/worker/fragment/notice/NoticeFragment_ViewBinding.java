/*
 * Links the fragment's three view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor fills the fields, and unbind nulls them; unbind may be
 * called only once.
 */
package com.elvador.worker.fragment.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  @UiThread
  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // appears in the error message.
    target.noticeList = Utils.findRequiredViewAsType(source, R.id.notice_list, "field 'noticeList'", RecyclerView.class);
    target.noticeEmptyView = Utils.findRequiredViewAsType(source, R.id.notice_empty_view, "field 'noticeEmptyView'", RelativeLayout.class);
    target.noticeRefresh = Utils.findRequiredViewAsType(source, R.id.notice_refresh, "field 'noticeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeList = null;
    target.noticeEmptyView = null;
    target.noticeRefresh = null;
  }
}
