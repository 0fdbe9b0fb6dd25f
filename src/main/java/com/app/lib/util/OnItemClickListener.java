/*
 * Callback for a click on a whole list row, with its item and a type value.
 */
package com.app.lib.util;

public interface OnItemClickListener {

	void onItemClick(int position, Object object, int type);
}
