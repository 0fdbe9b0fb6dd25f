/*
 * Stand-in for Android-PickerView's IPickerViewData (the library isn't served by any registry
 * reached here): an option that a picker shows by its text.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
	String getPickerViewText();
}
