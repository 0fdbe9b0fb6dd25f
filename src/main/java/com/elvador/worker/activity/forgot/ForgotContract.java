/*
 * Declares the two callbacks ForgotPresenter adds to the base view.
 */
package com.elvador.worker.activity.forgot;

import com.app.lib.base.BaseView;

public interface ForgotContract {
    interface ForgotView extends BaseView {
        void startCountdown();
        void onResetSuccess();
    }
}
