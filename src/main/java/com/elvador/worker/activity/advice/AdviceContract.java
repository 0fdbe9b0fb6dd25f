/*
 * Declares the one extra callback the feedback presenter needs beyond those of BaseView.
 */
package com.elvador.worker.activity.advice;

import com.app.lib.base.BaseView;

public interface AdviceContract {

    interface AdviceView extends BaseView {
        void showSuccessDialog();
    }
}
