/*
 * Builds the form fields for the home screen's two requests, sends each through
 * ApiService.postSimple, and turns the reply map into calls on HomeView. Both handlers parse a
 * code field and count code 0 with data that is not an empty string as success. A null reply or a
 * transport failure shows a network-error toast instead.
 */
package com.elvador.worker.fragment.home;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends Presenter<HomeContract.HomeView> {

	/**
	 * reserved1, reserved3 and reserved4 are accepted but never sent; empty strings for the other
	 * arguments go out as empty fields.
	 */
	public void loadOrders(String workerId, String reserved1, String time, String reserved3, String reserved4, String nature, String current, String size) {
		Map<String, String> params = new HashMap<>();
		params.put("action", "#selectOrderForWorker");
		params.put("workerId", workerId);
		params.put("time", time);
		params.put("nature", nature);
		params.put("current", current);
		params.put("size", size);

		subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
			@Override
			public void onSuccess(Map<String, Object> data) {
				if (data != null) {
					// The code is turned into text and then parsed, so a missing code becomes
					// "null" and parseInt throws NumberFormatException.
					int code = Integer.parseInt("" + data.get("code"));
					// An empty-string data field means no orders. Otherwise data is cast to a page
					// map, and its list goes to the view with current, next and pageCount passed
					// as text.
					if (code == 0 && !"".equals(data.get("data"))) {
						Map<String, Object> page = (Map<String, Object>) data.get("data");
						getView().showOrders((List<Map<String, Object>>) page.get("list"), "" + page.get("current"), "" + page.get("next"), "" + page.get("pageCount"));
					} else {
						// Any non-zero code also ends up here, so a server-side error looks like
						// an empty order list.
						getView().showNoOrders();
					}
				} else {
					getView().showToast("网络错误，请稍后重试～");
				}
			}

			@Override
			public void onFailure(Throwable error) {
				getView().hideLoading();
				getView().showToast("网络错误，请稍后重试～～");
				LogUtil.logInfo(error.getMessage());
			}
		});
	}


	public void loadBanners() {
		Map<String, String> params = new HashMap<>();
		params.put("action", "#selectAdvertise");

		subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
			@Override
			public void onSuccess(Map<String, Object> data) {
				if (data != null) {
					int code = Integer.parseInt("" + data.get("code"));
					if (code == 0 && !"".equals(data.get("data"))) {
						// When the code is non-zero or data is empty, nothing is called and the
						// carousel keeps its previous images.
						List<Map<String, Object>> banners = (List<Map<String, Object>>) data.get("data");
						getView().showBanners(banners);
					}
				} else {
					getView().showToast("网络错误，请稍后重试～");
				}
			}

			@Override
			public void onFailure(Throwable error) {
				getView().hideLoading();
				getView().showToast("网络错误，请稍后重试～～");
				LogUtil.logInfo(error.getMessage());
			}
		});
	}
}
