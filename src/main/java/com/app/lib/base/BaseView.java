/*
 * Calls a presenter can make on its screen to show a message or toggle loading.
 */
package com.app.lib.base;

public interface BaseView {
	void showToast(String msg);

	void hideLoading();

	void showLoading();
}
