/*
 * Connects OrderTodayActivity's fields to views found by id in the source view, and routes
 * back-button clicks to its onClick through a debouncing listener. unbind undoes this once: it
 * nulls the fields and detaches the click listener, and a second call throws.
 */
package com.elvador.worker.activity.ordertoday;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;
import com.jeek.calendar.widget.calendar.month.MonthCalendarView;
import com.jeek.calendar.widget.calendar.week.WeekCalendarView;

public class OrderTodayActivity_ViewBinding implements Unbinder {
  private OrderTodayActivity target;

  private View actionbarBackView;

  @UiThread
  public OrderTodayActivity_ViewBinding(final OrderTodayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent or its view is of another
    // type.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.actionbarRight = Utils.findRequiredViewAsType(source, R.id.actionbar_right, "field 'actionbarRight'", TextView.class);
    target.mcvCalendar = Utils.findRequiredViewAsType(source, R.id.mcvCalendar, "field 'mcvCalendar'", MonthCalendarView.class);
    target.rlMonthCalendar = Utils.findRequiredViewAsType(source, R.id.rlMonthCalendar, "field 'rlMonthCalendar'", RelativeLayout.class);
    target.wcvCalendar = Utils.findRequiredViewAsType(source, R.id.wcvCalendar, "field 'wcvCalendar'", WeekCalendarView.class);
    target.rlNoTask = Utils.findRequiredViewAsType(source, R.id.rlNoTask, "field 'rlNoTask'", RelativeLayout.class);
    target.rlScheduleList = Utils.findRequiredViewAsType(source, R.id.rlScheduleList, "field 'rlScheduleList'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    // Kept so that unbind can detach the listener later.
    actionbarBackView = view;
    // The debouncing listener drops a click that follows another too quickly, so a quick double
    // tap runs onClick once.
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
    OrderTodayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail the check above.
    this.target = null;

    target.actionbarTitle = null;
    target.actionbarRight = null;
    target.mcvCalendar = null;
    target.rlMonthCalendar = null;
    target.wcvCalendar = null;
    target.rlNoTask = null;
    target.rlScheduleList = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    actionbarBackView.setOnClickListener(null);
    actionbarBackView = null;
  }
}
