/*
 * Stand-in for Android-PickerView's TimePickerView (the library isn't served by any registry
 * reached here): one wheel for each of year, month, day, hour, minute and second that the type
 * shows, each with its label, starting at the given date and kept within the given range; confirm
 * calls back with the date chosen (columns not shown keep the starting date's values).
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
	private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

	private final Builder builder;
	private final NumberPicker[] columns = new NumberPicker[6];
	private Calendar current;

	private TimePickerView(Builder builder) {
		super(builder.context, builder.decorView, builder.title, builder.backgroundColor, builder.dividerColor);
		this.builder = builder;
		current = clamp(builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance());
		for (int i = 0; i < 6; i++) {
			if (!builder.type[i]) continue;
			final String label = builder.label[i] == null ? "" : builder.label[i];
			NumberPicker wheel = addWheel(builder.contentSize);
			if (i == 0) {
				wheel.setMinValue(builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900);
				wheel.setMaxValue(builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100);
			} else {
				// The month, day, hour, minute and second wheels always span their full range,
				// even in the first or last year of the range. The library narrows them there.
				// This stub instead lets any value be picked and snaps an out-of-range date back
				// to the range's start or end in clamp.
				wheel.setMinValue(i == 1 || i == 2 ? 1 : 0);
				wheel.setMaxValue(i == 1 ? 12 : i == 2 ? 31 : i == 3 ? 23 : 59);
			}
			if (builder.centerLabel) {
				TextView labelView = new TextView(context);
				labelView.setText(label);
				wheels.addView(labelView);
			} else {
				wheel.setFormatter(new NumberPicker.Formatter() {
					@Override
					public String format(int value) {
						return value + label;
					}
				});
			}
			wheel.setWrapSelectorWheel(builder.cyclic);
			wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					current = clamp(read());
					write();
				}
			});
			columns[i] = wheel;
		}
		write();
	}

	private Calendar read() {
		Calendar c = (Calendar) current.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = 0; i < 6; i++) {
			if (columns[i] == null) continue;
			if (i == 2) {
				c.set(Calendar.DAY_OF_MONTH, Math.min(columns[i].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
			} else {
				c.set(FIELDS[i], columns[i].getValue() - (i == 1 ? 1 : 0));
			}
		}
		if (columns[2] == null) {
			c.set(Calendar.DAY_OF_MONTH, Math.min(current.get(Calendar.DAY_OF_MONTH), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
		}
		return c;
	}

	private void write() {
		for (int i = 0; i < 6; i++) {
			if (columns[i] == null) continue;
			if (i == 2) columns[i].setMaxValue(current.getActualMaximum(Calendar.DAY_OF_MONTH));
			columns[i].setValue(current.get(FIELDS[i]) + (i == 1 ? 1 : 0));
		}
	}

	private Calendar clamp(Calendar c) {
		if (builder.startDate != null && c.before(builder.startDate)) return (Calendar) builder.startDate.clone();
		if (builder.endDate != null && c.after(builder.endDate)) return (Calendar) builder.endDate.clone();
		return c;
	}

	@Override
	protected void returnData(View v) {
		current = clamp(read());
		builder.listener.onTimeSelect(current.getTime(), v);
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date, View v);
	}

	public static class Builder {
		private final Context context;
		private final OnTimeSelectListener listener;
		private boolean[] type = {true, true, true, true, true, true};
		private String[] label = {"年", "月", "日", "时", "分", "秒"};
		private boolean centerLabel = true;
		private boolean cyclic;
		private int dividerColor = 0xFFD5D5D5;
		private int contentSize = 17;
		private String title = "";
		private Calendar date;
		private Calendar startDate;
		private Calendar endDate;
		private int backgroundColor = 0x60000000;
		private ViewGroup decorView;

		public Builder(Context context, OnTimeSelectListener listener) {
			this.context = context;
			this.listener = listener;
		}

		public Builder setType(boolean[] type) {
			this.type = type;
			return this;
		}

		public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
			label = new String[]{year, month, day, hours, mins, seconds};
			return this;
		}

		public Builder isCenterLabel(boolean centerLabel) {
			this.centerLabel = centerLabel;
			return this;
		}

		public Builder isCyclic(boolean cyclic) {
			this.cyclic = cyclic;
			return this;
		}

		public Builder setDividerColor(int dividerColor) {
			this.dividerColor = dividerColor;
			return this;
		}

		public Builder setContentSize(int contentSize) {
			this.contentSize = contentSize;
			return this;
		}

		public Builder setTitleText(String title) {
			this.title = title;
			return this;
		}

		public Builder setDate(Calendar date) {
			this.date = date;
			return this;
		}

		public Builder setRangDate(Calendar startDate, Calendar endDate) {
			this.startDate = startDate;
			this.endDate = endDate;
			return this;
		}

		public Builder setBackgroundId(int backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}

		public Builder setDecorView(ViewGroup decorView) {
			this.decorView = decorView;
			return this;
		}

		public TimePickerView build() {
			return new TimePickerView(this);
		}
	}
}
