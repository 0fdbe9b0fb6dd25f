/*
 * Builds parameter maps keyed by an "action" value, posts them through ApiService.postSimple and
 * turns the responses into LoginView callbacks. checkVersion reports either up to date or update
 * required; login toggles the loading dialog and passes the "data" list to onLoginSuccess.
 * Response codes are parsed from their string form, so a missing code becomes "null" and
 * Integer.parseInt throws NumberFormatException inside onSuccess.
 */
package com.elvador.worker.activity.login;

import com.app.lib.base.Presenter;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginPresenter extends Presenter<LoginContract.LoginView> {

    // 检查更新
    public void checkVersion(String version){
        //params
        Map<String, String> params = new HashMap<>();
        params.put("action", "#selectVersion");
        params.put("type", "2");
        params.put("version", version);

        subscribe(
                ApiFactory.createService(ApiService.class).postSimple(params),
                new ResultSubscriber<Map<String, Object>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // A network failure shows only a toast and leaves the stored "update" flag
                        // unchanged.
                        getView().showToast("网络错误，请稍后重试～～");
                        e.printStackTrace();
                        LogUtil.logInfo(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Map<String, Object> response) {
                        // Codes 0 and -5 both count as up to date; any other code, for example 1,
                        // triggers onUpdateRequired.
                        if (Integer.parseInt(response.get("code") + "") == 0
                                ||Integer.parseInt(response.get("code") + "") == -5){
                            getView().onUpToDate();
                        }else{
                            getView().onUpdateRequired();
                        }
                    }
        });
    }

    // 登录，password为PasswordEncryptor加密后的密码
    public void login(String phone,String password){
        Map<String, String> params = new HashMap<>();

        params.put("action", "#elvadorLogin");
        params.put("workerPhone", phone);
        params.put("workerPassword", password);

        // Loading is shown before the request, and both callbacks hide it again.
        getView().showLoading();
        subscribe(
                ApiFactory.createService(ApiService.class).postSimple(params),
                new ResultSubscriber<Map<String, Object>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        getView().hideLoading();
                        getView().showToast("网络错误，请稍后重试～～");
                        LogUtil.logInfo(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        getView().hideLoading();
                        // A null body hides the loading dialog but shows no message.
                        if (data != null){
                            // The test is true only for code -1 (-1 + 1 == 0), and in that case
                            // the server's "msg" is shown as is.
                            if (Integer.parseInt(data.get("code")+"") + 1 == 0){
                                //失败
                                getView().showToast(data.get("msg")+"");
                            }else if (Integer.parseInt(data.get("code")+"") == 0
                                    && data.get("data") != null){
                                //成功
                                getView().onLoginSuccess((List<Map<String,Object>>)data.get("data"));
                            }else{
                                // Reached for code 0 with null "data" and for any other code, for
                                // example 1.
                                getView().showToast("登录失败");
                            }
                        }
                    }
        });
    }
}
