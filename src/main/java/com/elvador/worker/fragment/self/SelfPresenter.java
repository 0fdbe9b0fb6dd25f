/*
 * Fetches a worker's order statistics and balance by posting an action name and a worker id to the
 * shared API service, then hands the parsed reply to the attached SelfView. Both replies carry a
 * numeric "code", and only code 0 with a payload fills in the screen. A failed request hides
 * loading and shows a network-error toast.
 */
package com.elvador.worker.fragment.self;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfPresenter extends Presenter<SelfContract.SelfView> {
    public void loadOrderCount(String id) {
        //请求个人订单的统计
        Map<String, String> requestData = new HashMap<>();
        requestData.put("action", "#selectCountOrders");
        requestData.put("workerId", id);
        subscribe(ApiFactory.createService(ApiService.class)
                .postSimple(requestData), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> data) {
                if (data != null) {
                    // The code is parsed from its string form, so it must read as a plain integer;
                    // an empty-string "data" means no statistics and leaves the view unchanged.
                    int code = Integer.parseInt(data.get("code") + "");
                    if (code == 0 && !"".equals(data.get("data"))) {
                        Map<String,Object> stats  = (Map<String, Object>) data.get("data");
                        getView().showOrderStats(stats);
                    }
                } else {
                    getView().showToast("网络错误，请稍后重试～");
                }

            }
        });
    }
    public void loadBalance(final String id) {

    Map<String, String> requestData = new HashMap<>();
    requestData.put("action", "#selectMoneyForWorker");
    requestData.put("workerId", id);
    subscribe(ApiFactory.createService(ApiService.class)
    .postSimple(requestData), new ResultSubscriber<Map<String, Object>>() {
        @Override
        public void onFailure(Throwable e) {
            getView().hideLoading();
            getView().showToast("网络错误，请稍后重试～～");
            LogUtil.logInfo(e.getMessage());
        }

        @Override
        public void onSuccess(Map<String, Object> data) {
            // Adding one tests for code -1: with -1, the sum -1 + 1 = 0 and the balance shows as
            // "0.00". Any code other than -1 or 0 changes nothing.
            if ((Integer.parseInt(data.get("code") + "")+1) == 0) {
                getView().showBalance("0.00");
            } else if (Integer.parseInt(data.get("code") + "") == 0) {
                // Only the first row's worker_money is used, with "元" appended.
                List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("data");
                //获取到了工人余额
                Map<String, Object> first = list.get(0);
                getView().showBalance(first.get("worker_money")+ "元");
            }
        }
    });
}

}
