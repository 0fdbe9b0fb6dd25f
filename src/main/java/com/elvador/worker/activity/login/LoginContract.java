/*
 * Callbacks LoginPresenter invokes on the login screen: the login result and the two version-check
 * outcomes.
 */
package com.elvador.worker.activity.login;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface LoginContract {
    interface LoginView extends BaseView {
        void onLoginSuccess(List<Map<String,Object>> list);

        void onUpdateRequired();

        void onUpToDate();

    }
}
