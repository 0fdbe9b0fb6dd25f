/*
 * Sends a password change request. It builds a form map with the action name, the worker id and
 * both passwords run through PasswordEncryptor.encrypt, posts the map with ApiService.postSimple,
 * and turns the reply's code into view calls. Code 0 shows a success toast and then logs out. No
 * other code apart from -1 gives the user any feedback.
 */
package com.elvador.worker.activity.changepwd;

import com.app.lib.base.Presenter;
import com.elvador.worker.network.ApiFactory;
import com.elvador.worker.app.ApiService;
import com.elvador.worker.network.ResultSubscriber;
import com.app.lib.util.LogUtil;
import com.elvador.worker.utils.PasswordEncryptor;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordPresenter extends Presenter<ChangePasswordContract.ChangePasswordView> {

    public void changePassword(String worker_id,String new_password,String old_password) {

        Map<String, String> map = new HashMap<>();
        map.put("action","#updatePassword");
        map.put("workerId",worker_id);
        map.put("password", new PasswordEncryptor().encrypt(new_password));
        map.put("oldPassword", new PasswordEncryptor().encrypt(old_password));
        getView().hideLoading();
        subscribe(ApiFactory.createService(ApiService.class).postSimple(map),new ResultSubscriber<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                // A null result is ignored. The code is turned into text and then parsed, so a
                // missing code becomes "null" and parseInt throws NumberFormatException.
                if (result != null) {
                    // code -1: the server sends its own error message
                    if ((Integer.parseInt(result.get("code")+"") + 1) == 0) {
                        getView().showToast(result.get("msg")+"");
                    } else if ((Integer.parseInt(result.get("code")+"")) == 0) {
                        getView().showToast("修改成功");
                        getView().logoutAndGoToLogin();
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
