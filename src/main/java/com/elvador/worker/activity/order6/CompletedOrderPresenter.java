/*
 * Builds the completed-order query for a worker and turns the server reply into view calls.
 * loadOrders puts every filter and paging value into one string map, shows loading, and posts it
 * through postSimple. The ResultSubscriber always hides loading first. A failure then shows a
 * toast. A reply with code 0 and non-empty data passes the rows and the current, next and
 * page-count values to showOrders as strings. Any other reply calls showEmptyView.
 */
package com.elvador.worker.activity.order6;

import com.app.lib.base.Presenter;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.elvador.worker.app.ApiService;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompletedOrderPresenter extends Presenter<CompletedOrderContract.CompletedOrderView> {
    public void loadOrders(String workerId, String status, String startTime, String endTime,
                           String orderType, String nature, String page, String pageSize) {
        Map<String, String> params = new HashMap<>();
        // The action entry names the server operation; the other entries are its arguments, sent
        // as given, including empty strings.
        params.put("action", "#selectOrderForWorker");
        params.put("workerId", workerId);
        params.put("status", status);
        params.put("time", startTime);
        params.put("lastTime", endTime);
        params.put("orderType", orderType);
        params.put("nature", nature);
        params.put("current", page);
        params.put("size", pageSize);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable throwable) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(throwable.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> map) {
                getView().hideLoading();
                if (map != null) {
                    // The code is read by turning the value into text and parsing it, so a numeric
                    // 0 and a string "0" both pass; an empty-string data field counts as no data.
                    if ((Integer.parseInt(map.get("code") + "") == 0) && !"".equals(map.get("data"))) {
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        // Paging values are turned into strings by concatenation, so a missing key
                        // arrives as "null".
                        getView().showOrders((List<Map<String, Object>>) data.get("list"),
                                data.get("current") + "", data.get("next") + "", data.get("pageCount")+"");
                    } else {
                        getView().showEmptyView();
                    }
                }else{
                    // A null reply only logs, so the view keeps whatever list or empty view it
                    // already shows.
                    LogUtil.logInfo("aaa");
                }
            }


        });


    }

}
