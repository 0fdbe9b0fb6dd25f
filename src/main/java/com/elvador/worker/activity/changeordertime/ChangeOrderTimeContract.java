/*
 * Declares the success callback that the time-change presenter reports to its screen.
 */
package com.elvador.worker.activity.changeordertime;

import com.app.lib.base.BaseView;

public interface ChangeOrderTimeContract {
    interface ChangeOrderTimeView extends BaseView {
        void onChangeSuccess();
    }
}
