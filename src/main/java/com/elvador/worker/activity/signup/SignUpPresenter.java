/*
 * Sends the sign-up screen's two server requests and turns their replies into SignUpView calls.
 * Each method builds a map of string parameters, shows the loading dialog and subscribes to the
 * ApiService call. Both the success and failure callbacks hide the dialog first, so it is
 * dismissed on every outcome.
 */
package com.elvador.worker.activity.signup;

import com.app.lib.base.Presenter;
import com.app.lib.util.LogUtil;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.elvador.worker.utils.Md5Utils;
import com.elvador.worker.utils.PasswordEncryptor;

import java.util.HashMap;
import java.util.Map;

public class SignUpPresenter extends Presenter<SignUpContract.SignUpView> {
    public void sendCode(String phone) {
        // The current time in milliseconds and the MD5 of its decimal text are sent together so
        // the server can check the request. A "Sign error." reply is reported to the user as a
        // clock problem.
        long timeStamp = System.currentTimeMillis();
        String md5 = Md5Utils.md5(String.valueOf(timeStamp));
        Map<String, String> params = new HashMap<>();
        params.put("action", "code");
        params.put("phone", phone);
        params.put("project", "elvador");
        params.put("timeStampJSPK", String.valueOf(timeStamp));
        params.put("projectJSPK", "elvador");
        params.put("md5JSPK", md5);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postMain(params), new ResultSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                getView().hideLoading();
                if ("Sign error.".equals(result)) {
                    getView().showToast("获取验证码超时，请校对本地时间并重试");
                } else if (!"".equals(result)) {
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

    public void register(String phone, String password, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "#elvadorRegist");
        params.put("workerPhone", phone);
        // The password is encrypted here, so the view passes plain text.
        params.put("workerPassword",new PasswordEncryptor().encrypt(password));
        params.put("userCode", code);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params), new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onFailure(Throwable e) {
                getView().hideLoading();
                getView().showToast("网络错误，请稍后重试～～");
                LogUtil.logInfo(e.getMessage());
            }

            @Override
            public void onSuccess(Map<String, Object> stringObjectMap) {
                getView().hideLoading();
                // code: 0 success, -1 wrong verification code, -2 registration failed
                if (stringObjectMap != null){
                    // The code value is turned into text and parsed. For example, an Integer -1
                    // becomes "-1", and -1 + 1 == 0 selects the wrong-code branch. Any code other
                    // than 0, -1 or -2 only hides the dialog.
                    if(Integer.parseInt(stringObjectMap.get("code")+"")+1 == 0){
                        getView().showToast("验证码错误");
                    }else if(Integer.parseInt(stringObjectMap.get("code")+"")+2 == 0){
                        getView().showToast("注册失败");
                    }else if(Integer.parseInt(stringObjectMap.get("code")+"") == 0){
                        getView().onRegisterSuccess();
                    }
                }
            }
        });
    }
}
