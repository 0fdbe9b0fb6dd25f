/*
 * Fetches one page of public notices and hands it to the notice view. loadNotices posts the action
 * name together with the page and page size, then shows loading. Success and failure both call
 * hideLoading first. Only a successful reply with a usable body is then unpacked into showNotices.
 */
package com.elvador.worker.fragment.notice;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticePresenter extends Presenter<NoticeContract.NoticeView> {

    public void loadNotices(String current, String size) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "#selectPublicInfo");
        params.put("current", current);
        params.put("size", size);

        getView().showLoading();

        subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> map) {
                getView().hideLoading();
                // Nothing is shown when the map is null, when code is not 0, or when data prints
                // as "[]". In those cases the view has still received hideLoading.
                if (map == null || Integer.parseInt(map.get("code") + "") != 0 || "[]".equals(map.get("data") + "")) {

                } else {
                    Map<String, Object> data = (Map<String, Object>) map.get("data");
                    // The paging values are turned into strings by appending "". A missing key
                    // therefore arrives as "null".
                    getView().showNotices((List<Map<String, Object>>) data.get("list"),
                            data.get("current") + "",
                            data.get("next") + "",
                            data.get("pageCount") + "");
                }
            }
        });
    }
}
