/*
 * Stand-in for Android-PickerView's BasePickerView (the library isn't served by any registry
 * reached here): the picker's frame, built in code. show() puts it into the decor view given to
 * the builder (else the activity's content view): a mask in the background colour, and at the
 * bottom a bar with cancel, the title and confirm, a divider line and the wheels. Confirm hands the
 * choice to the subclass and closes the picker; cancel or a tap on the mask only closes it.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {
	protected final Context context;
	protected final LinearLayout wheels;
	private final ViewGroup decorView;
	private final FrameLayout rootView;

	protected BasePickerView(Context context, ViewGroup decorView, String title, int backgroundColor, int dividerColor) {
		this.context = context;
		this.decorView = decorView != null ? decorView : (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
		rootView = new FrameLayout(context);
		rootView.setBackgroundColor(backgroundColor);
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		panel.setClickable(true);
		LinearLayout bar = new LinearLayout(context);
		TextView cancel = barText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView titleView = barText(title);
		TextView submit = barText("确定");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnData(v);
				dismiss();
			}
		});
		bar.addView(cancel);
		bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(submit);
		panel.addView(bar);
		View divider = new View(context);
		divider.setBackgroundColor(dividerColor);
		panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER);
		panel.addView(wheels);
		rootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	private TextView barText(String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		int pad = dp(12);
		view.setPadding(pad, pad, pad, pad);
		return view;
	}

	protected int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	/** A wheel in the given text size (sp), added to the row of wheels. */
	protected NumberPicker addWheel(int textSize) {
		NumberPicker wheel = new NumberPicker(context);
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// NumberPicker has no setTextSize below API 29, so there the size passed is ignored and
		// the wheel keeps its default text; the library's wheels take the size on every version.
		if (Build.VERSION.SDK_INT >= 29) {
			wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
		}
		wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	protected abstract void returnData(View v);

	public void show() {
		if (rootView.getParent() == null) {
			decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Showing and removing happen at once, with no slide animation, and this method is private, so
	 * callers can't close the picker; the library animates the panel and makes dismiss public.
	 */
	private void dismiss() {
		decorView.removeView(rootView);
	}
}
