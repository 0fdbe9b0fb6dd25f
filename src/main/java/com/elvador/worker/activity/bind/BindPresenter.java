/*
 * Sends a worker's two store-binding requests, the bound-store lookup and the unbind, each as a
 * form map posted through ApiService.postSimple. Both read an integer code from the reply map and
 * turn it into a call on the BindContract view: a list, a success callback or a toast. A network
 * failure hides the loading dialog, shows a toast and logs the error message.
 */
package com.elvador.worker.activity.bind;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindPresenter extends Presenter<BindContract.BindView> {

    /**
     * Asks for the stores bound to workerId. The activity calls this when it starts and on each
     * pull-to-refresh.
     */
    public void loadBoundStore(final String workerId){
        Map<String, String> body = new HashMap<>();
        body.put("action", "#selectStoreToWorker");
        body.put("workerId", workerId);

        // Each request brackets its network call with showLoading here and hideLoading in both
        // callbacks.
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class)
                .postSimple(body),
                new ResultSubscriber<Map<String, Object>>() {
                    @Override
                    public void onFailure(Throwable t) {
                        getView().hideLoading();
                        getView().showToast("网络错误，请稍后重试～～");
                        LogUtil.logInfo(t.getMessage());
                    }

                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        getView().hideLoading();
                        if (result != null){
                            // A code of -1 (since -1 + 1 == 0) means no store has bound this
                            // worker yet. It shows a toast and returns before the success check.
                            if (Integer.parseInt(result.get("code")+"")+1 == 0){
                                getView().showToast("您暂时还没有被商家绑定");
                                return;
                            }
                            if (Integer.parseInt(result.get("code")+"") ==0){
                                // The reply's data is a single store map, so it is wrapped in a
                                // one-element list for the adapter. A code other than 0 or -1
                                // leaves the current list unchanged.
                                List<Map<String, Object>> data = new ArrayList<>();
                                data.add((Map<String, Object>) result.get("data"));

                                getView().showBinds(data);
                            }

                        }
                    }
                });
    }

    /**
     * 解绑
     * @param workerId
     * @param storeId
     */
    public void unbindStore(final String workerId,String storeId){
        // Built like the body in loadBoundStore, but with the unbind action. It is called only
        // after the user confirms in the activity's dialog.
        Map<String, String> body = new HashMap<>();
        body.put("action", "#workerUnbindForStore");
        body.put("workerId", workerId);

        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class)
                .postSimple(body),
                new ResultSubscriber<Map<String, Object>>() {
                    @Override
                    public void onFailure(Throwable t) {
                        getView().hideLoading();
                        getView().showToast("网络错误，请稍后重试～～");
                        LogUtil.logInfo(t.getMessage());
                    }

                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        getView().hideLoading();
                        // A null reply only hides the loading dialog and shows no message.
                        if (result != null){
                            // Code 0 hands control to the view, which closes the screen. Any other
                            // code is reported as a failed unbind.
                            if (Integer.parseInt(result.get("code")+"") ==0){
                                getView().onUnbindSuccess();
                            }else {
                                getView().showToast("解绑失败");
                            }

                        }
                    }
                });
    }
}
