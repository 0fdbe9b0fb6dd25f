/*
 * Stand-in for the jeek calendar's ScheduleLayout (the calendar was never published to any
 * registry). It finds the MonthCalendarView, WeekCalendarView and ScheduleRecyclerView among its
 * descendants by type, keeps the two calendars on the same selected day, and reports taps and page
 * turns to its listener. The month shows first; a tap on a calendar's title switches to the other
 * one. Task hints mark days of the selected month in both.
 */
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.month.MonthCalendarView;
import com.jeek.calendar.widget.calendar.week.WeekCalendarView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScheduleLayout extends FrameLayout {
	private MonthCalendarView monthView;
	private WeekCalendarView weekView;
	private ScheduleRecyclerView recyclerView;
	private OnCalendarClickListener listener;
	private final Set<Integer> hints = new HashSet<>();
	private int year;
	private int month;

	public ScheduleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar today = Calendar.getInstance();
		year = today.get(Calendar.YEAR);
		month = today.get(Calendar.MONTH);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		find(this);
		OnCalendarClickListener relay = new OnCalendarClickListener() {
			@Override
			public void onClickDate(int year, int month, int day) {
				select(year, month, day);
				if (listener != null) listener.onClickDate(year, month, day);
			}

			@Override
			public void onPageChange(int year, int month, int day) {
				select(year, month, day);
				if (listener != null) listener.onPageChange(year, month, day);
			}
		};
		OnClickListener toggle = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A title tap is the only way to switch between month and week here. The jeek
				// calendar's own ScheduleLayout switches by dragging the schedule area up or down.
				boolean showWeek = monthView.getVisibility() == VISIBLE;
				monthView.setVisibility(showWeek ? GONE : VISIBLE);
				weekView.setVisibility(showWeek ? VISIBLE : GONE);
			}
		};
		monthView.setOnCalendarClickListener(relay);
		weekView.setOnCalendarClickListener(relay);
		monthView.setOnTitleClickListener(toggle);
		weekView.setOnTitleClickListener(toggle);
		monthView.setVisibility(VISIBLE);
		weekView.setVisibility(GONE);
	}

	private void find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof MonthCalendarView) monthView = (MonthCalendarView) child;
			else if (child instanceof WeekCalendarView) weekView = (WeekCalendarView) child;
			else if (child instanceof ScheduleRecyclerView) recyclerView = (ScheduleRecyclerView) child;
			else if (child instanceof ViewGroup) find((ViewGroup) child);
		}
	}

	private void select(int year, int month, int day) {
		this.year = year;
		this.month = month;
		monthView.setSelectedDate(year, month, day);
		weekView.setSelectedDate(year, month, day);
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		this.listener = listener;
	}

	public ScheduleRecyclerView getSchedulerRecyclerView() {
		return recyclerView;
	}

	public void addTaskHints(List<Integer> days) {
		for (Integer day : days) {
			hints.add(year * 10000 + month * 100 + day);
		}
		monthView.setTaskHints(hints);
		weekView.setTaskHints(hints);
	}
}
