/*
 * Stand-in for alertview's AlertView (the library isn't served by any registry reached here): a
 * dialog with a title, a message and one button per item (the destructive items first, then the
 * others), plus a cancel button when a cancel text is given. A tap closes it and reports the item's
 * position, or -1 for cancel. The ActionSheet style sits at the bottom of the screen.
 */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
	public enum Style {
		ActionSheet, Alert
	}

	private final Dialog dialog;

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, final OnItemClickListener onItemClickListener) {
		// This builds a Dialog, whereas alertview adds its own view to the activity's content
		// view; this stub also offers only show(), with none of the library's dismiss().
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		content.setPadding(pad, pad, pad, pad);
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextSize(18);
			titleView.setGravity(Gravity.CENTER);
			content.addView(titleView);
		}
		if (msg != null) {
			TextView msgView = new TextView(context);
			msgView.setText(msg);
			msgView.setGravity(Gravity.CENTER);
			content.addView(msgView);
		}
		List<String> items = new ArrayList<>();
		if (destructive != null) items.addAll(Arrays.asList(destructive));
		if (others != null) items.addAll(Arrays.asList(others));
		for (int i = 0; i <= items.size(); i++) {
			final int position = i < items.size() ? i : -1;
			if (position == -1 && cancel == null) break;
			Button button = new Button(context);
			button.setText(position == -1 ? cancel : items.get(i));
			if (destructive != null && i < destructive.length) button.setTextColor(Color.RED);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (onItemClickListener != null) onItemClickListener.onItemClick(AlertView.this, position);
				}
			});
			content.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(content);
		if (style == Style.ActionSheet) {
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	public void show() {
		dialog.show();
	}
}
