/*
 * Stand-in for the jeek calendar's WeekCalendarView (the calendar was never published to any
 * registry): the week of the selected day; arrows turn a week.
 */
package com.jeek.calendar.widget.calendar.week;

import android.content.Context;
import android.util.AttributeSet;

import com.jeek.calendar.widget.calendar.CalendarGridView;

import java.util.Calendar;

public class WeekCalendarView extends CalendarGridView {
	public WeekCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs, Calendar.WEEK_OF_YEAR);
	}

	@Override
	protected Calendar firstDay(Calendar day) {
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		return day;
	}

	@Override
	protected int dayCount() {
		return 7;
	}
}
