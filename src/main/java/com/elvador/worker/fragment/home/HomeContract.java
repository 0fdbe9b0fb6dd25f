/*
 * Lists the callbacks the home presenter uses to push banners, a page of orders, or the
 * empty-orders state back to the home screen.
 */
package com.elvador.worker.fragment.home;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface HomeContract {
	interface HomeView extends BaseView {
		void showBanners(List<Map<String, Object>> banner);

		void showOrders(List<Map<String, Object>> data, String current, String next, String pageCount);

		void showNoOrders();
	}
}
