/*
 * Defines the callbacks SignUpPresenter uses to report results back to the screen.
 */
package com.elvador.worker.activity.signup;

import com.app.lib.base.BaseView;

public interface SignUpContract {
    interface SignUpView extends BaseView {
        void onCodeSent();
        void onRegisterSuccess();
    }
}
