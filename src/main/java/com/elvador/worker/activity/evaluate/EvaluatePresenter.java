/*
 * Builds one request for a page of evaluations and passes the answer to the view. loadEvaluates
 * puts every argument into a string map with a fixed action value, shows loading and posts the map
 * through ApiService.postSimple. Either outcome hides loading first, then calls showEvaluates or
 * showEmpty on success, or showToast on failure. The response's data map supplies the rows and the
 * paging values.
 */
package com.elvador.worker.activity.evaluate;

import com.app.lib.base.Presenter;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.elvador.worker.app.ApiService;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的评价Presenter
 */
public class EvaluatePresenter extends Presenter<EvaluateContract.EvaluateView> {
    //获取评价列表
    public void loadEvaluates(String workerId,String current,String size,String orderType,String productType,String scorer,String keywords){
        Map<String,String> map = new HashMap<>();
        map.put("action","#selectMyEvaluate");
        map.put("workerId", workerId);
        map.put("current", current);
        map.put("size", size);
        map.put("orderType", orderType);
        map.put("productType", productType);
        map.put("scorer", scorer);
        map.put("keywords", keywords);
        // getView() must return the attached view here and in both callbacks.
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(map), new ResultSubscriber<Map<String, Object>>() {
           @Override
           public void onSuccess(Map<String, Object> data) {
               getView().hideLoading();
               if(data != null){
                   // Rows are shown only for code 0 with data other than the string "[]"; a data
                   // value that is not a string never equals "[]", so it is read as the paging
                   // map.
                   if (Integer.parseInt(data.get("code")+"") == 0 && !"[]".equals(data.get("data"))) {
                       Map<String,Object> page = (Map<String, Object>) data.get("data");
                       // The paging values are turned into strings with +"", so a missing key
                       // arrives as "null".
                       getView().showEvaluates((List<Map<String, Object>>) page.get("list"),
                               page.get("pageCount")+"",page.get("current")+"",page.get("next")+"");
                   }else{
                       getView().showEmpty();
                   }
               }else{
                   getView().showEmpty();
               }
           }

           @Override
           public void onFailure(Throwable e) {
               getView().hideLoading();
                // A failure only shows a toast and logs the message; the list keeps its current
                // rows.
                getView().showToast("网络错误，请稍后重试～～");
               LogUtil.logInfo(e.getMessage());
           }
       });
    }

}
