/*
 * Sends two form posts through ApiService.postSimple for a worker and a time: one for the days
 * that have orders, one for a page of orders. Each reply arrives as a map with code and data. Code
 * 0 with non-empty data is passed to the view; otherwise the day request does nothing and the
 * order request shows the empty state. A failure of either request hides the loading dialog and
 * toasts a network error.
 */
package com.elvador.worker.activity.ordertoday;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderTodayPresenter extends Presenter<OrderTodayContract.OrderTodayView>{
    //获取有订单的日期
    public void loadOrderDates(String workerId,String time){
        Map<String,String> formData=new HashMap<>();
        // action names the server operation; the form carries only these three fields.
        formData.put("action", "#getOrderByTime");
        formData.put("workerId", workerId);
        formData.put("time", time);
        // Calls showLoading before the request and hideLoading in each callback.
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(formData), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Map<String, Object> data) {
                getView().hideLoading();
                // code is compared through its string form; data equal to the empty string means
                // nothing to show and is checked before the cast to a list.
                if (data != null && Integer.parseInt(data.get("code") + "") == 0) {
                    if (!"".equals(data.get("data"))) {
                        List<String> dates = (List<String>) data.get("data");
                        getView().showOrderDates(dates);
                    }
                }
            }
        });
    }
    //根据日期分页获取订单
    public void loadOrders(String workerId, String status, String time, String sortField, String keyword, String nature, String pageNumber, String pageSize){
        Map<String,String> formData=new HashMap<>();
        formData.put("action", "#selectOrderForWorker");
        formData.put("workerId", workerId);
        formData.put("time", time);

        formData.put("nature", nature);
        // current and size carry the page number and page size as given, for example current 2 and
        // size 10 for the second page of 10.
        formData.put("current", pageNumber);
        formData.put("size", pageSize);

        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(formData), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> data) {
                getView().hideLoading();
                if (data!=null) {
                    // A non-zero code or an empty-string data shows the empty state, and so does a
                    // null reply below.
                    if (Integer.parseInt(data.get("code") + "") == 0 && !"".equals(data.get("data"))) {
                        Map<String, Object> pageBean = (Map<String, Object>) data.get("data");
                        // The paging values are joined with an empty string, so the view receives
                        // them as strings whatever type the reply parsed them as.
                        getView().showOrderList((List<Map<String, Object>>) pageBean.get("list"), pageBean.get("current")+"", pageBean.get("next")+"", pageBean.get("pageCount")+"");
                    } else {
                        getView().showEmpty();
                    }
                }else {
                    getView().showEmpty();
                }
            }
        });
    }
}
