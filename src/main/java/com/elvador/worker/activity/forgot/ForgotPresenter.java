/*
 * Sends the two password-reset requests for ForgotActivity: one asks the server to text a
 * verification code, the other submits the phone, code and new password. Both show loading before
 * subscribing and hide it in every callback. The code request is signed with the current timestamp
 * and its Md5Utils hash, which is why a "Sign error." reply is reported as a local clock problem.
 */
package com.elvador.worker.activity.forgot;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;
import com.elvador.worker.utils.Md5Utils;
import com.elvador.worker.utils.PasswordEncryptor;

import java.util.HashMap;
import java.util.Map;

public class ForgotPresenter extends Presenter<ForgotContract.ForgotView> {
    /**
     * The same stamp value feeds both timeStampJSPK and the hash, so the two always match within
     * one request.
     */
    public void sendVerifyCode(String phone){
        long stamp = System.currentTimeMillis();
        String md5 = Md5Utils.md5(String.valueOf(stamp));
        Map<String, String> params = new HashMap<>();
        params.put("action", "code");
        params.put("phone", phone);
        params.put("project", "elvador");
        params.put("timeStampJSPK", String.valueOf(stamp));
        params.put("projectJSPK", "elvador");
        params.put("md5JSPK", md5);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postMain(params),
                new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        getView().hideLoading();
                        // Any non-empty reply other than the sign error starts the countdown; an
                        // empty reply shows a network error instead.
                        if("Sign error.".equals(result)) {
                            getView().showToast("获取验证码超时，请校对本地时间并重试");
                        } else
                        if(!"".equals(result)) {
                            getView().startCountdown();
                        } else {
                            getView().showToast("网络错误，请稍后重试～");
                        }
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        getView().hideLoading();
                        getView().showToast("网络错误，请稍后重试～～");
                        LogUtil.logInfo(cause.getMessage());
                    }
                });
    }

    /**
     * The password is encrypted with a new PasswordEncryptor before sending, as onResetSuccess
     * also does before storing it.
     */
    public void resetPassword(String phone, String code, String password)    {
        Map<String, String> params = new HashMap<>();
        params.put("action", "#elvadorForgetPwd");
        params.put("workerPhone", phone);
        params.put("workerPassword", new PasswordEncryptor().encrypt(password));
        params.put("userCode", code);
        getView().showLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(params),
                new ResultSubscriber<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        getView().hideLoading();
                        if (result != null) {
                            // Code -1 makes the sum zero and shows the server's msg; code 0 calls
                            // onResetSuccess; any other code only hides the loading dialog.
                            if ((Integer.parseInt("" + result.get("code"))+1) == 0) {
                                getView().showToast(result.get("msg")+"");
                            } else if (Integer.parseInt("" + result.get("code")) == 0) {
                                getView().onResetSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        getView().hideLoading();
                        getView().showToast("网络错误，请稍后重试～～");
                        LogUtil.logInfo(cause.getMessage());
                    }
                });
    }

}
