/*
 * Talks to the server for NewsFragment through a single postSimple endpoint and tells the requests
 * apart by the "action" parameter. Each method calls showLoading, subscribes, and on either
 * outcome calls hideLoading before anything else. Failures show a network-error toast and log the
 * message. Successful replies are checked for code 0 before the view is called back.
 */
package com.elvador.worker.fragment.news;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsPresenter extends Presenter<NewsContract.NewsView> {
    /**
     * currentPage and size are sent unchanged. showLoading runs before the call, and hideLoading
     * runs on success and on failure.
     */
    public void requestMessages(String userId, String currentPage, String size){
        // All values are sent as text form parameters.
        Map<String,String> params = new HashMap<String, String>();
        params.put("action","#selectPushInfo");
        params.put("workerId",userId);
        params.put("current",currentPage);
        params.put("size",size);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> data) {
                getView().hideLoading();
                if(data == null){
                    return;
                }
                // The code is parsed from text, so a missing code ("null") throws. A data value
                // that prints as "[]" counts as empty, and the view gets no callback. For example,
                // {code 0, data []} ends here silently.
                if(Integer.parseInt(data.get("code")+"") == 0 && !"[]".equals(data.get("data")+"")){
                    // The list and the page values are read from the data map. The values are
                    // turned into text by concatenation, so a missing key becomes "null".
                    Map<String,Object> info = (Map<String, Object>) data.get("data");
                    getView().onMessagesLoaded((List<Map<String, Object>>) info.get("list"),info.get("current")+"",info.get("next")+"",info.get("pageCount")+"");
                }
            }
        });
    }

    /**
     * position picks the callback on success. A negative position, as sent by the bulk menu, goes
     * to onDeleteSuccess, while 0 or more goes to onMessageRemoved with that index. type is "0"
     * for a single row and "1" to "3" for the age choices.
     */
    public void deleteMessage(String id, final int position, String type, String userId){
        Map<String,String> params = new HashMap<String, String>();
        params.put("action","#deleteInfo");
        params.put("id",id);
        params.put("type",type);
        params.put("workerId",userId);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> data) {
                getView().hideLoading();
                if(data == null){
                    return;
                }
                LogUtil.logInfo("del message: "+data + "---=" + position);
                if(Integer.parseInt(data.get("code") + "") == 0){
                    if(position < 0) {
                        getView().onDeleteSuccess();
                    } else{
                        getView().onMessageRemoved(position);
                    }

                } else {
                    // Any code other than 0 is reported as a failed delete, whatever the position.
                    getView().onDeleteFailed();
                }
            }
        });
    }
}
