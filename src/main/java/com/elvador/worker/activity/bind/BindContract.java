/*
 * Declares the calls BindPresenter makes on its screen: showing the bound-store list and reporting
 * a finished unbind.
 */
package com.elvador.worker.activity.bind;

import com.app.lib.base.BaseView;

import java.util.List;
import java.util.Map;

public interface BindContract {
    interface BindView extends BaseView {
        void showBinds(List<Map<String, Object>> data);
        void onUnbindSuccess();
    }
}
