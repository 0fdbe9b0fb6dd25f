/*
 * Input-field helpers: a blank check, and a decimal filter for money amounts that judges each edit
 * by the text it would produce.
 */
package com.elvador.worker.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Helpers for input fields.
 */
public class EditTextUtils {
	/**
	 * True when the field holds nothing but whitespace.
	 */
	public static boolean isEmpty(EditText editText) {
		// trim() strips leading and trailing characters up to space, so a field of spaces or
		// newlines alone counts as empty.
		return editText.getText().toString().trim().length() == 0;
	}

	/**
	 * Keeps a money amount to at most two decimals: an edit that would leave more than two digits
	 * after the point is dropped.
	 */
	public static void setupMoneyInput(EditText editText) {
		editText.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Builds the text as it would read after the edit. For example, dest "12.34" with
				// "5" typed at the end gives "12.345", which has three decimals, so the replaced
				// range is returned unchanged and the edit is dropped; returning null accepts the
				// edit.
				String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
						+ dest.subSequence(dend, dest.length());
				int point = result.indexOf('.');
				if (point >= 0 && result.length() - point - 1 > 2) {
					return dest.subSequence(dstart, dend);
				}
				return null;
			}
		}});
	}
}
