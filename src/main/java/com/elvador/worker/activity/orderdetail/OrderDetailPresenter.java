/*
 * Sends three order actions through ApiService.postSimple as string maps, where the "action" key
 * names the server operation, and turns each map reply into view calls. A reply succeeds only when
 * its "code" parses to 0. Some other codes pick a toast and the rest are dropped with no feedback.
 * loadOrderInfo passes the first row of the "data" list to showOrderInfo, while confirmServiceTime
 * and submitOrder only signal completion. The three methods share no state, so they can be called
 * in any order.
 */
package com.elvador.worker.activity.orderdetail;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request calls getView().showLoading() before sending and getView().hideLoading() first
 * in both callbacks, so the two always pair up. Any new branch must keep that pairing.
 */
public class OrderDetailPresenter extends Presenter<OrderDetailContract.OrderDetailView> {

	/**
	 * Fetches one order by id; the server answers with a list under "data", and only its first
	 * element reaches the view.
	 */
	public void loadOrderInfo(String orderId) {
		Map<String, String> params = new HashMap<>();
		params.put("action", "#getOneOrderInfo");
		params.put("orderId", orderId);
		getView().showLoading();
		ApiService service = ApiFactory.createService(ApiService.class);
		subscribe(service.postSimple(params), new ResultSubscriber<Map<String, Object>>() {
			@Override
			public void onFailure(Throwable e) {
				OrderDetailPresenter.this.getView().hideLoading();
				// Unlike the other two requests, a failure here is only logged and the view gets
				// no toast.
				LogUtil.logError(e.getMessage());
			}

			@Override
			public void onSuccess(Map<String, Object> result) {
				OrderDetailPresenter.this.getView().hideLoading();
				if (result != null) {
					// Prefixing "" turns the code value into a string for Integer.parseInt; for
					// example, code 0 with a non-null data list is the only path to showOrderInfo.
					if (Integer.parseInt("" + result.get("code")) == 0 && result.get("data") != null) {
						List<Map<String, Object>> datas = (List<Map<String, Object>>) result.get("data");
						OrderDetailPresenter.this.getView().showOrderInfo(datas.get(0));
					} else {
						// Only code 5 is reported; any other code, or 0 with null data, just ends
						// the loading with nothing shown.
						if (Integer.parseInt("" + result.get("code")) == 5) {
							OrderDetailPresenter.this.getView().showToast("服务器内部错误,请稍后重试!");
						}
					}
				}
			}
		});
	}

	/**
	 * Confirms the service time for the given worker, order and service ids; success calls
	 * onServiceTimeConfirmed.
	 */
	public void confirmServiceTime(String workerId, String orderId, String serviceId) {
		Map<String, String> params = new HashMap<>();
		params.put("action", "#entrueServiceTime");
		params.put("workerId", workerId);
		params.put("orderId", orderId);
		params.put("serviceId", serviceId);
		getView().showLoading();
		ApiService service = ApiFactory.createService(ApiService.class);
		subscribe(service.postSimple(params), new ResultSubscriber<Map<String, Object>>() {
			@Override
			public void onFailure(Throwable e) {
				OrderDetailPresenter.this.getView().hideLoading();
				OrderDetailPresenter.this.getView().showToast("网络错误，请稍后重试～～");
				LogUtil.logError(e.getMessage());
			}

			@Override
			public void onSuccess(Map<String, Object> result) {
				OrderDetailPresenter.this.getView().hideLoading();
				if (result != null) {
					if (Integer.parseInt("" + result.get("code")) == 0 && result.get("data") != "") {
						OrderDetailPresenter.this.getView().onServiceTimeConfirmed();
					} else {
						// Code -1 gets a toast saying the order can no longer be booked, and code
						// 5 gets the shared server-error toast.
						if (Integer.parseInt("" + result.get("code")) == -1) {
							OrderDetailPresenter.this.getView().showToast("该订单已不能预约");
						}
						if (Integer.parseInt("" + result.get("code")) == 5) {
							OrderDetailPresenter.this.getView().showToast("服务器内部错误,请稍后重试!");
						}
					}
				}
			}
		});
	}

	/**
	 * Success needs only code 0 here, with no check on "data".
	 */
	public void submitOrder(String workerId, String orderId, String serviceId, String productType) {
		Map<String, String> params = new HashMap<>();
		params.put("action", "#submitOrder");
		params.put("workerId", workerId);
		params.put("orderId", orderId);
		params.put("serviceId", serviceId);
		params.put("productType", productType);
		getView().showLoading();
		ApiService service = ApiFactory.createService(ApiService.class);
		subscribe(service.postSimple(params), new ResultSubscriber<Map<String, Object>>() {
			@Override
			public void onFailure(Throwable e) {
				OrderDetailPresenter.this.getView().hideLoading();
				OrderDetailPresenter.this.getView().showToast("网络错误，请稍后重试～～");
				LogUtil.logError(e.getMessage());
			}

			@Override
			public void onSuccess(Map<String, Object> result) {
				OrderDetailPresenter.this.getView().hideLoading();
				if (result != null) {
					if (Integer.parseInt("" + result.get("code")) == 0) {
						OrderDetailPresenter.this.getView().onOrderSubmitted();
					} else {
						// Codes -2 and -3 each have their own toast; the checks are separate ifs,
						// but one code can match at most one of them.
						if (Integer.parseInt(result.get("code") + "") == -2) {
							OrderDetailPresenter.this.getView().showToast("您已成功提交该验收订单,请耐心等待审核。");
						}
						if (Integer.parseInt(result.get("code") + "") == -3) {
							OrderDetailPresenter.this.getView().showToast("您已被更换!请不要操作此订单!");
						}
						if (Integer.parseInt("" + result.get("code")) == 5) {
							OrderDetailPresenter.this.getView().showToast("服务器内部错误,请稍后重试!");
						}
					}
				}
			}
		});
	}
}
