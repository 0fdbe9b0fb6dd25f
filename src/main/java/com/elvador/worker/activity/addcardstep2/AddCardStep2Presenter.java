/*
 * Turns the activity's two requests into form maps and posts them through an ApiFactory service.
 * Each request shows loading first, and both its success and failure callbacks hide it again. The
 * reply is then mapped to a toast or to one of the view's contract callbacks.
 */
package com.elvador.worker.activity.addcardstep2;

import com.app.lib.base.Presenter;
import com.app.lib.util.LogUtil;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.elvador.worker.utils.Md5Utils;

import java.util.HashMap;
import java.util.Map;

public class AddCardStep2Presenter extends Presenter<AddCardStep2Contract.AddCardStep2View> {
    public AddCardStep2Presenter() {
    }

    public void requestVerifyCode(String phone) {
        // One timestamp is used both as the timeStampJSPK value and as the input to md5JSPK, so
        // the two always match.
        long currentTimeMillis = System.currentTimeMillis();
        String md5 = Md5Utils.md5(String.valueOf(currentTimeMillis));
        Map<String, String> map = new HashMap<>();
        map.put("action", "code");
        map.put("phone", phone);
        map.put("project", "elvador");
        map.put("timeStampJSPK", String.valueOf(currentTimeMillis));
        map.put("projectJSPK", "elvador");
        map.put("md5JSPK", md5);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class)
                .postMain(map), new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
                getView().hideLoading();
                // A "Sign error." reply leads to a toast asking the user to check the local time.
                // Any other non-null, non-empty reply counts as sent. A null reply also reaches
                // onCodeSent, because "".equals(null) is false.
                if ("Sign error.".equals(data)) {
                    getView().showToast("获取验证码超时，请校对本地时间并重试");
                } else if (!"".equals(data)) {
                    getView().onCodeSent();
                } else {
                    getView().showToast("网络错误，请稍后重试～");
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

    /**
     * The arguments go into the map under their own names, and the action selects the insert on
     * the server.
     */
    public void insertBankCard(String workerId, String number, String userName, String name, String phone, String userCode, String tel) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "#insertBankForWorkerOrder");
        map.put("workerId", workerId);
        map.put("number", number);
        map.put("userName", userName);
        map.put("name", name);
        map.put("phone", phone);
        map.put("userCode", userCode);
        map.put("tel", tel);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class)
                .postSimple(map), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logError(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> data) {
                getView().hideLoading();
                if (data != null) {
                    // The code is read by concatenating it to "" and parsing it. For example, -1
                    // gives -1 + 1 == 0, so the server's msg is shown. A missing or non-integer
                    // code makes parseInt throw.
                    if (Integer.parseInt("" + data.get("code")) + 1 == 0) {
                        getView().showToast("" + data.get("msg"));
                    } else if (Integer.parseInt("" + data.get("code")) == 0) {
                        getView().onAddSuccess();
                    } else if (Integer.parseInt("" + data.get("code")) + 2 == 0) {
                        getView().showToast("" + data.get("msg"));
                    }
                }
            }
        });
    }

}
