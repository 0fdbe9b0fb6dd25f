/*
 * Callbacks a view implements to show one order's data and learn that a time was confirmed or an
 * order submitted.
 */
package com.elvador.worker.activity.orderdetail;

import com.app.lib.base.BaseView;

import java.util.Map;

public interface OrderDetailContract {

	interface OrderDetailView extends BaseView {
		void showOrderInfo(Map<String, Object> data);

		void onServiceTimeConfirmed();

		void onOrderSubmitted();
	}

}
