/*
 * View contract for MainActivity that adds nothing to BaseView.
 */
package com.elvador.worker.activity.main;

import com.app.lib.base.BaseView;

public interface MainView extends BaseView {
}
