/*
 * Stand-in for LQRDropdownLayout (the library isn't served by any registry reached here): a row of
 * buttons, one for each map of the list data and showing its chosen key, above the content view.
 * A tap on a button opens (or closes) its list over the content, laid out in the given number of
 * columns; a tap on an entry shows its key on the button, closes the list and reports the button,
 * the entry's position, its key and its value.
 */
package com.lqr.dropdownLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class LQRDropdownLayout extends LinearLayout {
	private int cols = 1;
	private int itemTextSize = 14;
	private OnDropdownListListener listener;
	private LinearLayout openList;
	private FrameLayout body;

	public LQRDropdownLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setCols(int cols) {
		this.cols = cols;
	}

	public void setItemTextSize(int itemTextSize) {
		this.itemTextSize = itemTextSize;
	}

	public void setOnDropdownListListener(OnDropdownListListener listener) {
		this.listener = listener;
	}

	public void init(View contentView, List<Map<String, String>> listData) {
		LinearLayout bar = new LinearLayout(getContext());
		addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		body = new FrameLayout(getContext());
		body.addView(contentView);
		addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		for (int i = 0; i < listData.size(); i++) {
			final int indexOfButton = i;
			final Map<String, String> entries = listData.get(i);
			final TextView button = text(entries.isEmpty() ? "" : entries.keySet().iterator().next());
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean wasOpen = openList != null && openList.getTag() == button;
					close();
					if (!wasOpen) open(indexOfButton, button, entries);
				}
			});
			bar.addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	private void open(final int indexOfButton, final TextView button, Map<String, String> entries) {
		openList = new LinearLayout(getContext());
		openList.setOrientation(VERTICAL);
		openList.setBackgroundColor(Color.WHITE);
		openList.setTag(button);
		LinearLayout row = null;
		int indexOfList = 0;
		for (final Map.Entry<String, String> entry : entries.entrySet()) {
			if (indexOfList % cols == 0) {
				row = new LinearLayout(getContext());
				openList.addView(row);
			}
			final int position = indexOfList++;
			TextView item = text(entry.getKey());
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					button.setText(entry.getKey());
					close();
					if (listener != null) listener.OnDropdownListSelected(indexOfButton, position, entry.getKey(), entry.getValue());
				}
			});
			row.addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		while (row != null && row.getChildCount() < cols) {
			row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
		}
		body.addView(openList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (listener != null) listener.onDropdownListOpen();
	}

	private void close() {
		if (openList == null) return;
		body.removeView(openList);
		openList = null;
		if (listener != null) listener.onDropdownListClosed();
	}

	private TextView text(String value) {
		TextView view = new TextView(getContext());
		view.setText(value);
		view.setTextSize(itemTextSize);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		return view;
	}

	public interface OnDropdownListListener {
		void onDropdownListOpen();

		void OnDropdownListSelected(int indexOfButton, int indexOfList, String text, String value);

		void onDropdownListClosed();
	}
}
