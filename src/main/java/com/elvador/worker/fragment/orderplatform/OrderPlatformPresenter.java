/*
 * Fetches one page of a worker's orders and hands the result to the view. loadOrders puts every
 * filter into a string map with a fixed action name, shows list loading, and subscribes to the
 * list request. Both reply callbacks first hide list loading. A reply then either shows the page
 * with its paging values as text or shows the empty state, while a network failure shows a toast
 * and logs the message.
 */
package com.elvador.worker.fragment.orderplatform;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OrderPlatformFragment的逻辑实现
 */

public class OrderPlatformPresenter extends Presenter<OrderPlatformContract.OrderPlatformView> {


    /**
     * The last argument is sent under "phone"; the fragment passes its search keyword there.
     */
    public void loadOrders(String workerId, String status, String time, String lastTime, String orderType, String nature, String current, String size,String phone) {
        Map<String, String> p = new HashMap<>();
        p.put("action", "#selectOrderForWorker");
        p.put("workerId", workerId);
        p.put("status", status);
        p.put("time", time);
        p.put("lastTime", lastTime);
        p.put("orderType", orderType);
        p.put("nature", nature);
        p.put("current", current);
        p.put("size", size);
        p.put("phone", phone);
        getView().showListLoading();
        subscribe(ApiFactory.createService(ApiService.class).<Map<String,Object>>postList(p), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable throwable) {
                getView().hideListLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(throwable.getMessage());

            }

            @Override
            public void onSuccess(Map<String, Object> obj) {
                getView().hideListLoading();
                if (obj != null) {
                    // Orders are shown only for code 0 with a data value other than empty text,
                    // and that data must then be a map holding list, current, next and pageCount.
                    if (Integer.parseInt(obj.get("code") + "") == 0&&!"".equals(obj.get("data"))) {
                        Map<String,Object> data=(Map<String, Object>)obj.get("data");
                        getView().showOrders((List<Map<String,Object>>)data.get("list"),data.get("current")+"",data.get("next")+"",data.get("pageCount")+"");
                    }else {
                        getView().showEmpty();
                    }
                }else {
                    // A null reply is only logged, leaving the view as it was apart from the
                    // hidden loading.
                    LogUtil.logInfo("aaa");
                }
            }

            }
        );

    }
}
