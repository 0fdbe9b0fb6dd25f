/*
 * Stand-in for the jeek calendar's OnCalendarClickListener (the calendar was never published to any
 * registry): told the day tapped and the day selected after a page turn (month zero-based).
 */
package com.jeek.calendar.widget.calendar;

public interface OnCalendarClickListener {
	void onClickDate(int year, int month, int day);

	void onPageChange(int year, int month, int day);
}
