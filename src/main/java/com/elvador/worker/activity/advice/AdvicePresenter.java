/*
 * Sends one feedback entry as an action map through postSimple and reports the outcome to
 * AdviceView. Loading is shown before the call and hidden on both success and failure.
 */
package com.elvador.worker.activity.advice;

import com.app.lib.base.Presenter;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.elvador.worker.app.ApiService;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class AdvicePresenter extends Presenter<AdviceContract.AdviceView> {

    /**
     * id is the worker id read by the activity, and name is sent under the key userPhone.
     */
    public void submitAdvice(String id,String content,String name) {
        Map<String, String> param = new HashMap<>();
        param.put("action", "#insertSuggestion");
        param.put("workerId", id);
        param.put("content", content);
        param.put("userPhone", name);
        // Every path through the subscriber below hides this dialog again.
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(param), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                // A failure shows a fixed network-error toast and logs only the exception message.
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                getView().hideLoading();
                if (result != null) {
                    // The code is turned into text and then parsed, so an Integer 0 and the string
                    // "0" both give 0; only 0 shows the success dialog.
                    if (Integer.parseInt(result.get("code") + "") == 0) {
                        getView().showSuccessDialog();
                    }
                }
            }
        });
    }
}
