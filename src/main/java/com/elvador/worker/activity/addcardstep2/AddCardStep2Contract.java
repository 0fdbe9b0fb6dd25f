/*
 * Declares the callbacks the presenter uses to report a sent code or an added card.
 */
package com.elvador.worker.activity.addcardstep2;

import com.app.lib.base.BaseView;

public interface AddCardStep2Contract {
    interface AddCardStep2View extends BaseView {

        void onAddSuccess();

        void onCodeSent();
    }
}
