/*
 * Requests one page of a worker's detail rows and passes it to the view. The posted map carries
 * the action name, worker id, page number and page size, and goes through ApiService.postSimple.
 * Loading is shown before the request and hidden whether it succeeds or fails. On code 0, the list
 * and the current, next and pageCount values from the data map go to showPage.
 */
package com.elvador.worker.activity.detail;

import com.app.lib.base.Presenter;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailPresenter extends Presenter<DetailContract.DetailView> {
    public void loadDetailPage(String worker_id, String currentPageNumber, String pageSize) {

        Map<String, String> map = new HashMap<>();
        map.put("action","#selectDepositForWorkerOrder");
        map.put("workerId", worker_id);
        map.put("current", currentPageNumber);
        map.put("size", pageSize);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(map), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                getView().hideLoading();
                if (result != null) {
                    if (Integer.parseInt(result.get("code")+"") == 0) {
                        // A data value equal to the string "[]" is skipped. Otherwise data is cast
                        // to a map, and the paging values are turned into text, so a missing key
                        // arrives as "null".
                        if (!"[]".equals(result.get("data"))) {
                            Map<String,Object> info=(Map)result.get("data");
                            getView().showPage((List<Map<String, Object>>) info.get("list"),info.get("current")+"",info.get("next")+"" ,info.get("pageCount") + "");
                        }
                    }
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
