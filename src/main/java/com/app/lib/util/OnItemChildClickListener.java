/*
 * Callback for a click on a view inside a list row, with row position and view id.
 */
package com.app.lib.util;

public interface OnItemChildClickListener {

	void onItemChildClick(int position, int viewId, Object object);
}
