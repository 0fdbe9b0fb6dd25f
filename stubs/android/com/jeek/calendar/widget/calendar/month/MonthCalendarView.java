/*
 * Stand-in for the jeek calendar's MonthCalendarView (the calendar was never published to any
 * registry): the six weeks around the selected day's month; arrows turn a month.
 */
package com.jeek.calendar.widget.calendar.month;

import android.content.Context;
import android.util.AttributeSet;

import com.jeek.calendar.widget.calendar.CalendarGridView;

import java.util.Calendar;

public class MonthCalendarView extends CalendarGridView {
	public MonthCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs, Calendar.MONTH);
	}

	@Override
	protected Calendar firstDay(Calendar day) {
		day.set(Calendar.DAY_OF_MONTH, 1);
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		return day;
	}

	@Override
	protected int dayCount() {
		return 42;
	}
}
