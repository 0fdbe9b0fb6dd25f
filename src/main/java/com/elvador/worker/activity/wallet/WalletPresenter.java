/*
 * Fetches the worker's balance with a single map-based post and hands the formatted text to the
 * view. Loading is shown before the request, and both callbacks hide it.
 */
package com.elvador.worker.activity.wallet;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletPresenter extends Presenter<WalletContract.WalletView> {

    public void loadBalance(String workerId){
        // The request is a flat string map: action names the query and workerId is its argument.
        Map<String, String> map = new HashMap<>();
        map.put("action", "#selectMoneyForWorker");
        map.put("workerId", workerId);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(map), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                // On a network failure the view gets a fixed toast, and the exception message goes
                // to the log.
                getView().showToast("\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff5e\uff5e");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> data) {
                getView().hideLoading();
                // code is concatenated with "" so that a number or a string both parse. For code
                // -1, -1 + 1 == 0, so "0.00" is shown. Code 0 shows worker_money from the first
                // row of data with "元" appended, e.g. 88.00 becomes "88.00元". Any other code only
                // hides the loading dialog.
                if (Integer.parseInt(data.get("code") + "") + 1 == 0) {
                    getView().showBalance("0.00");
                } else if (Integer.parseInt(data.get("code") + "") == 0) {
                     List<Map<String,Object>> list = (List<Map<String, Object>>) data.get("data");
                    getView().showBalance(list.get(0).get("worker_money")+"元");
                }
            }
        });
    }
}
