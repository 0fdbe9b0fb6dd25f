/*
 * Wraps the filter layout in a full-width dialog with no title and gives the order screens access
 * only through setters. setFilterMode shows one option group, hides the other and records the
 * mode, and tab taps go through it. The screens attach their own listeners to both groups, the
 * date fields and the buttons. getFilterMode reports the mode last set.
 */
package com.elvador.worker.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvador.worker.R;

/**
 * The order lists' filter dialog: a service-type tab and an order-status tab (each a RadioGroup
 * whose button ids the screens switch on), start and end dates, and confirm and reset buttons.
 * The filter mode is the tab shown: MODE_TYPE (122) or MODE_STATUS (121); switching tabs changes
 * it. The listeners are the screen's; the dialog only shows what the screen tells it.
 */
public class FilterDialog extends Dialog {
	public static final int MODE_TYPE = 122;
	public static final int MODE_STATUS = 121;
	private int filterMode = MODE_TYPE;
	private final ViewGroup contentView;
	private final RadioGroup tabGroup;
	private final RadioGroup typeGroup;
	private final RadioGroup statusGroup;
	private final TextView startTime;
	private final TextView endTime;

	public FilterDialog(Context context) {
		super(context);
		// requestWindowFeature must come before setContentView, which throws otherwise. The window
		// layout is set afterwards so the dialog spans the screen's width.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_filter);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentView = findViewById(R.id.dialog_filter_root);
		typeGroup = findViewById(R.id.dialog_filter_type);
		statusGroup = findViewById(R.id.dialog_filter_status);
		startTime = findViewById(R.id.dialog_filter_start_time);
		endTime = findViewById(R.id.dialog_filter_end_time);
		tabGroup = findViewById(R.id.dialog_filter_tab);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// setFilterMode checks the tab again. Checking the id that is already checked
				// returns without a callback, so this doesn't loop.
				setFilterMode(checkedId == R.id.dialog_filter_tab_status ? MODE_STATUS : MODE_TYPE);
			}
		});
	}

	/**
	 * Shows the status tab for MODE_STATUS and the type tab for any other mode.
	 */
	public void setFilterMode(int mode) {
		// Any mode other than MODE_STATUS shows the type group. If that also changes the checked
		// tab, the tab listener calls back in and stores MODE_TYPE over the given value.
		filterMode = mode;
		tabGroup.check(mode == MODE_STATUS ? R.id.dialog_filter_tab_status : R.id.dialog_filter_tab_type);
		typeGroup.setVisibility(mode == MODE_STATUS ? View.GONE : View.VISIBLE);
		statusGroup.setVisibility(mode == MODE_STATUS ? View.VISIBLE : View.GONE);
	}

	/** Each opening starts from "all", as the screens reset their own filter when they show it. */
	@Override
	public void show() {
		// Checking "all" fires the screen's type listener if another type was checked. The status
		// group and the dates are left as they were.
		typeGroup.check(R.id.dialog_screen_all);
		super.show();
	}

	public int getFilterMode() {
		return filterMode;
	}

	public void setOnTypeCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
		typeGroup.setOnCheckedChangeListener(listener);
	}

	public void setOnStatusCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
		statusGroup.setOnCheckedChangeListener(listener);
	}

	public void setOnStartTimeClickListener(View.OnClickListener listener) {
		startTime.setOnClickListener(listener);
	}

	public void setOnEndTimeClickListener(View.OnClickListener listener) {
		endTime.setOnClickListener(listener);
	}

	public void setOnConfirmClickListener(View.OnClickListener listener) {
		// The view is looked up on each call, and calling again replaces the earlier listener.
		findViewById(R.id.dialog_filter_confirm).setOnClickListener(listener);
	}

	/**
	 * Reset also clears the dates shown, before the screen's listener runs.
	 */
	public void setOnResetClickListener(final View.OnClickListener listener) {
		findViewById(R.id.dialog_filter_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dates are cleared first, so the screen's listener sees empty fields. The
				// listener must not be null, because it is called without a check.
				startTime.setText("");
				endTime.setText("");
				listener.onClick(v);
			}
		});
	}

	/** The picked start date as the screen formats it, e.g. "2019-05-01". */
	public void setStartTime(String date) {
		startTime.setText(date);
	}

	public void setEndTime(String date) {
		endTime.setText(date);
	}

	/**
	 * The dialog's root, a FrameLayout, that the screens' time picker is shown in.
	 */
	public ViewGroup getContentView() {
		return contentView;
	}
}
