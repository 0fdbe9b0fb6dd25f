/*
 * Fetches one page of a worker's orders and passes the outcome to the attached view. loadOrders
 * puts every argument into a text form map under a fixed action, posts it through postSimple, and
 * subscribe delivers the reply to a ResultSubscriber. A reply with code 0 and non-empty data goes
 * to showOrders. Any other code, or data equal to "", goes to showEmpty. A failed request shows a
 * toast.
 */
package com.elvador.worker.activity.order5;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Order5Presenter extends Presenter<Order5Contract.Order5View> {
    /**
     * 工单列表
     */
    public void loadOrders(String workerId, String status, String time, String lastTime, String orderType, String nature, String current, String size) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "#selectOrderForWorker");
        params.put("workerId", workerId);
        params.put("status", status);
        params.put("time", time);
        params.put("lastTime", lastTime);
        params.put("orderType", orderType);
        params.put("nature", nature);
        params.put("current", current);
        params.put("size", size);
        // The view's showLoading runs before the request and hideLoading on every outcome:
        // success, null body or failure.
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> body) {
                getView().hideLoading();
                if (body != null) {
                    // code is converted to text and then parsed, so it must read as a plain
                    // integer or parseInt throws.
                    int code = Integer.parseInt("" + body.get("code"));
                    if (code == 0 && !"".equals(body.get("data"))) {
                        Map<String, Object> data = (Map<String, Object>) body.get("data");
                        List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
                        // Paging values pass as text, so a missing key arrives as "null".
                        getView().showOrders(list, "" + data.get("current"), "" + data.get("next"), "" + data.get("pageCount"));
                    } else {
                        getView().showEmpty();
                    }
                } else {
                    LogUtil.logInfo("aaa");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // The toast reports a network error and asks for a later retry; the exception
                // message is only logged.
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }
        });
    }
}
