package com.elvador.worker.activity.signup;

import com.mvp.core.base.BaseView;

public interface SignUpContract {
    interface SignUpView extends BaseView {
        void onCodeSent();
        void onRegisterSuccess();
    }
}
