package com.elvador.worker.activity.forgot;

import com.library.mvp.base.BaseView;

public interface ForgotContract {
    interface ForgotView extends BaseView {
        void startCountdown();
        void onResetSuccess();
    }
}
