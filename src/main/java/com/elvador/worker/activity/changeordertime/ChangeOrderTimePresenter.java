/*
 * Posts a worker's change to an order's visit time and maps the reply code to view callbacks. The
 * form carries the worker, order and store ids, the old and new millisecond timestamps and the
 * reason.
 */
package com.elvador.worker.activity.changeordertime;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangeOrderTimePresenter extends Presenter<ChangeOrderTimeContract.ChangeOrderTimeView> {

    /**
     * 保存用户修改
     */
    public void submitChange(final String workerId,final String orderId,String oldDate,String newDate,String remark,String storeId) {

        Map<String, String> body = new HashMap<>();
        body.put("action", "#updatetOrderTime");
        body.put("workerId", workerId);
        body.put("orderId", orderId);
        body.put("oldTime", oldDate);
        body.put("newTime", newDate);
        body.put("reason", remark);
        body.put("storeId", storeId);

        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class)
                .postSimple(body),
                new ResultSubscriber<Map<String, Object>>() {
                    @Override
                    public void onFailure(Throwable t) {
                        // A network error hides the dialog, shows a generic retry toast and logs
                        // the error text.
                        getView().hideLoading();
                        getView().showToast("网络错误，请稍后重试～～");
                        LogUtil.logInfo(t.getMessage());
                    }

                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        getView().hideLoading();
                        if (result != null){
                            // Code 0 reports success, so the screen returns the new time to its
                            // caller and closes.
                            if (Integer.parseInt(result.get("code")+"") ==0 && result.get("data")!="") {
                                getView().onChangeSuccess();
                            }else if (Integer.parseInt(result.get("code")+"") ==-1){
                                getView().showToast("您已被更换");
                            }
                        }
                    }
                });
    }

}
