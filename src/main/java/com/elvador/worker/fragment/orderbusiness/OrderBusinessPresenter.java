/*
 * Builds the order-list request for the worker screen and reports the outcome through the view
 * contract. loadOrders puts its arguments and a fixed action into a string map, shows the list
 * loader, and subscribes to postList; both callbacks hide the loader first, then show a toast, the
 * orders with paging values, or the empty view.
 */
package com.elvador.worker.fragment.orderbusiness;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderBusinessPresenter extends Presenter<OrderBusinessContract.OrderBusinessView> {

    /**
     * time and lastTime carry the start and end filter, current and size the page, and phone the
     * search keyword, all sent as given.
     */
    public void loadOrders(String workerId,String status,String time,String lastTime,String orderType,String nature,String current,String size,String phone){
        Map<String,String> params = new HashMap<>();
        params.put("action","#selectOrderForWorker");
        params.put("workerId",workerId);
        params.put("status",status);
        params.put("time",time);
        params.put("lastTime",lastTime);
        params.put("orderType",orderType);
        params.put("nature",nature);
        params.put("current",current);
        params.put("size",size);
        params.put("phone",phone);
        getView().showListLoading();
        subscribe(ApiFactory.createService(ApiService.class).postList(params),new ResultSubscriber<Map<String,Object>>(){
            @Override
            public void onFailure(Throwable e) {
                getView().hideListLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String,Object> data) {
                getView().hideListLoading();
                if(data!=null){
                    // Only code 0 with a non-empty data field reaches showOrders; a data value of
                    // "" or any other code shows the empty view.
                    if(Integer.parseInt(data.get("code")+"")==0){
                        if(!"".equals(data.get("data"))){
                            Map<String,Object> dataMap = (Map<String,Object>)data.get("data");
                            // Paging values are turned into text with +"", so a missing key
                            // arrives as "null"; the fragment compares current with pageCount to
                            // stop paging.
                            getView().showOrders((List<Map<String,Object>>)dataMap.get("list"),dataMap.get("current")+"",dataMap.get("next")+"",dataMap.get("pageCount")+"");
                        }else{
                            getView().showEmptyView();
                        }
                    }else{
                        getView().showEmptyView();
                    }
                }else{
                    LogUtil.logInfo("aaa");
                }
            }
        });
    }
}
