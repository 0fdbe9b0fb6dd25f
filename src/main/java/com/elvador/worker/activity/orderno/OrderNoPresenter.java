/*
 * Loads one page of a worker's orders for the order-list screen. loadOrders builds a parameter map
 * with a fixed action, shows the view's loading state and posts the map through
 * ApiService.postSimple, and each outcome hides loading first. A reply with code 0 and a data
 * object reaches showOrders with its list and with current, next and pageCount as text. Any other
 * reply reaches showEmpty, and a failure shows a toast and logs the message.
 */
package com.elvador.worker.activity.orderno;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderNoPresenter extends Presenter<OrderNoContract.OrderNoView> {

    public void loadOrders(String workerId, String status, String time, String lastTime,
                           String orderType, String nature, String current, String size) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "#selectOrderForWorker");
        params.put("workerId", workerId);
        params.put("status", status);//订单状态
        // The start time is sent even when empty; only the end time is left out when unset.
        params.put("time", time);//开始时间
        if (lastTime != null && !lastTime.equals("")) {
            params.put("lastTime", lastTime);//结束时间
        }
        params.put("orderType", orderType);//订单类型（1安装  2测量  3维修售后）
        params.put("nature", nature);//订单性质
        params.put("current", current);//当前页
        params.put("size", size);//每页条数
        //请求
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params),
                new ResultSubscriber<Map<String, Object>>() {

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().hideLoading();
                        getView().showToast("网络错误，请稍后重试～～");
                        LogUtil.logError(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        getView().hideLoading();
                        if (response != null) {
                            // The code is parsed from its text form, so it must be integer text;
                            // data given as an empty string counts as no result.
                            if (Integer.parseInt(response.get("code") + "") == 0 && !"".equals(response.get("data"))) {
                                Map<String, Object> data = (Map<String, Object>) response.get("data");
                                // Concatenating with "" turns each paging value into text, and a
                                // missing key into "null".
                                getView().showOrders((List<Map<String, Object>>) data.get("list"),
                                        data.get("current") + "", data.get("next") + "", data.get("pageCount") + "");
                            } else {
                                // An error code and an empty data string both lead to the empty
                                // view.
                                getView().showEmpty();
                            }
                        } else {
                            getView().showEmpty();
                        }
                    }
                });
    }
}
