/*
 * Stand-in for Android-PickerView's OptionsPickerView (the library isn't served by any registry
 * reached here): up to three linked wheels (the second lists the options under the first one's
 * choice, the third those under the first two), showing an IPickerViewData's text or the item's
 * string; confirm calls back with the three positions chosen.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

/**
 * This class is not generic, unlike the library's OptionsPickerView<T>; setPicker takes wildcard
 * lists, so any item type goes in.
 */
public class OptionsPickerView extends BasePickerView {
	private final OnOptionsSelectListener listener;
	private final NumberPicker[] columns = new NumberPicker[3];
	private List<?> options1Items;
	private List<? extends List<?>> options2Items;
	private List<? extends List<? extends List<?>>> options3Items;

	private OptionsPickerView(Builder builder) {
		// This builder has no decor view, mask or divider colour to set, so the picker always
		// covers the activity's content view with these fixed colours; the library's builder lets
		// each be chosen.
		super(builder.context, null, builder.title, 0x60000000, 0xFFD5D5D5);
		listener = builder.listener;
		for (int i = 0; i < 3; i++) {
			columns[i] = addWheel(builder.contentTextSize);
			columns[i].setWrapSelectorWheel(false);
			columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					if (picker != columns[2]) refill();
				}
			});
		}
	}

	public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items, List<? extends List<? extends List<?>>> options3Items) {
		this.options1Items = options1Items;
		this.options2Items = options2Items;
		this.options3Items = options3Items;
		fill(columns[0], options1Items);
		refill();
	}

	private void refill() {
		int first = columns[0].getValue();
		fill(columns[1], options2Items == null || first >= options2Items.size() ? null : options2Items.get(first));
		int second = columns[1].getValue();
		List<? extends List<?>> thirds = options3Items == null || first >= options3Items.size() ? null : options3Items.get(first);
		fill(columns[2], thirds == null || second >= thirds.size() ? null : thirds.get(second));
	}

	private static void fill(NumberPicker wheel, List<?> items) {
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		if (items == null || items.isEmpty()) {
			wheel.setMaxValue(0);
			wheel.setVisibility(View.GONE);
			return;
		}
		String[] texts = new String[items.size()];
		for (int i = 0; i < texts.length; i++) {
			Object item = items.get(i);
			texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
		}
		wheel.setMaxValue(texts.length - 1);
		wheel.setDisplayedValues(texts);
		wheel.setVisibility(View.VISIBLE);
	}

	@Override
	protected void returnData(View v) {
		listener.onOptionsSelect(columns[0].getValue(), columns[1].getValue(), columns[2].getValue(), v);
	}

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3, View v);
	}

	public static class Builder {
		private final Context context;
		private final OnOptionsSelectListener listener;
		private int contentTextSize = 18;
		private String title = "";

		public Builder(Context context, OnOptionsSelectListener listener) {
			this.context = context;
			this.listener = listener;
		}

		public Builder setContentTextSize(int contentTextSize) {
			this.contentTextSize = contentTextSize;
			return this;
		}

		public Builder setTitleText(String title) {
			this.title = title;
			return this;
		}

		public OptionsPickerView build() {
			return new OptionsPickerView(this);
		}
	}
}
