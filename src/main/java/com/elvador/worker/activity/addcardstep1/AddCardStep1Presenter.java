/*
 * Runs the bank-card lookup for step one. It shows loading, calls ApiService.queryBankCard through
 * Retrofit and RxJava, hides loading on either outcome, then reports a hit, a miss or a network
 * error to the view.
 */
package com.elvador.worker.activity.addcardstep1;

import com.app.lib.base.Presenter;
import com.app.lib.util.LogUtil;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.bean.Showapi;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;

import java.util.HashMap;
import java.util.Map;

public class AddCardStep1Presenter extends Presenter<AddCardStep1Contract.AddCardStep1View> {

	/**
	 * Looks the card number up (sent as kahao). It is a hit only when both the outer
	 * showapi_res_code and the body's ret_code are 0; anything else means the number is unknown.
	 */
	public void queryBankCard(final String card, final String name) {
		Map<String, String> map = new HashMap<>();
		map.put("kahao", card);
		// Loading is shown before subscribing, and each callback hides it before doing anything
		// else.
		getView().showLoading();
		subscribe(ApiFactory.createService(ApiService.class).queryBankCard(map), new ResultSubscriber<Showapi>() {
			@Override
			public void onSuccess(Showapi data) {
				getView().hideLoading();
				// The body is checked for null before ret_code is read. For example, a
				// showapi_res_code of 0 with a ret_code of 1 reaches the miss toast.
				if (data.getShowapi_res_code() == 0 && data.getShowapi_res_body() != null
						&& data.getShowapi_res_body().getRet_code() == 0) {
					getView().onCardFound(data.getShowapi_res_body(), card, name);
				} else {
					getView().showToast("未查询到该银行卡信息，请核对卡号");
				}
			}

			@Override
			public void onFailure(Throwable e) {
				getView().hideLoading();
				getView().showToast("网络错误，请稍后重试～～");
				LogUtil.logError(e.getMessage());
			}
		});
	}
}
