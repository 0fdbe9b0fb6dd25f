/*
 * Stand-in for the jeek calendar's ScheduleRecyclerView (the calendar was never published to any
 * registry): the list under the calendar, a plain RecyclerView.
 */
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ScheduleRecyclerView extends RecyclerView {
	public ScheduleRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
