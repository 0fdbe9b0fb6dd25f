/*
 * Part of the stand-in for the jeek calendar views (the calendar was never published to any
 * registry): the body that MonthCalendarView and WeekCalendarView share, built in code. A header
 * with arrows to the previous and next page and the selected month as title, the weekday names,
 * then the days of the page in rows of seven (Sunday first). The selected day is highlighted, days
 * given as task hints carry a dot, a tap on a day selects it and reports it, an arrow turns the page
 * and reports the day then selected.
 */
package com.jeek.calendar.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public abstract class CalendarGridView extends LinearLayout {
	private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

	private final int pageField;
	private final TextView title;
	private final LinearLayout grid;
	private final Calendar selected = Calendar.getInstance();
	private Set<Integer> hints = new HashSet<>();
	private OnCalendarClickListener listener;

	protected CalendarGridView(Context context, AttributeSet attrs, int pageField) {
		super(context, attrs);
		this.pageField = pageField;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		LinearLayout header = new LinearLayout(context);
		header.addView(arrow("<", -1));
		title = cell("");
		header.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5));
		header.addView(arrow(">", 1));
		addView(header);
		grid = new LinearLayout(context);
		grid.setOrientation(VERTICAL);
		addView(grid);
		render();
	}

	/** The first day on the page that holds the given day. */
	protected abstract Calendar firstDay(Calendar day);

	/** How many days a page shows. */
	protected abstract int dayCount();

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		this.listener = listener;
	}

	public void setSelectedDate(int year, int month, int day) {
		selected.set(year, month, day);
		render();
	}

	/** Days to mark, as year * 10000 + month * 100 + day (month zero-based). */
	public void setTaskHints(Set<Integer> hints) {
		this.hints = hints;
		render();
	}

	/** Reports a tap on the title, which shows the selected month. */
	public void setOnTitleClickListener(OnClickListener onClickListener) {
		title.setOnClickListener(onClickListener);
	}

	private TextView arrow(String text, final int direction) {
		TextView arrow = cell(text);
		arrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selected.add(pageField, direction);
				render();
				if (listener != null) {
					listener.onPageChange(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
				}
			}
		});
		return arrow;
	}

	private TextView cell(String text) {
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		cell.setPadding(pad, pad, pad, pad);
		return cell;
	}

	private LinearLayout row() {
		LinearLayout row = new LinearLayout(getContext());
		grid.addView(row);
		return row;
	}

	private void render() {
		title.setText(selected.get(Calendar.YEAR) + "年" + (selected.get(Calendar.MONTH) + 1) + "月");
		grid.removeAllViews();
		LinearLayout row = row();
		for (String name : WEEKDAYS) {
			row.addView(cell(name), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		Calendar day = firstDay((Calendar) selected.clone());
		int dot = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < dayCount(); i++) {
			if (i % 7 == 0) row = row();
			final int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH), d = day.get(Calendar.DAY_OF_MONTH);
			TextView cell = cell(String.valueOf(d));
			if (y == selected.get(Calendar.YEAR) && m == selected.get(Calendar.MONTH) && d == selected.get(Calendar.DAY_OF_MONTH)) {
				cell.setBackgroundColor(0xFF3F51B5);
				cell.setTextColor(Color.WHITE);
			} else if (m != selected.get(Calendar.MONTH)) {
				cell.setTextColor(Color.LTGRAY);
			}
			if (hints.contains(y * 10000 + m * 100 + d)) {
				ShapeDrawable mark = new ShapeDrawable(new OvalShape());
				mark.getPaint().setColor(0xFFFF5722);
				mark.setBounds(0, 0, dot, dot);
				cell.setCompoundDrawables(null, null, null, mark);
			}
			cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedDate(y, m, d);
					if (listener != null) listener.onClickDate(y, m, d);
				}
			});
			row.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
	}
}
