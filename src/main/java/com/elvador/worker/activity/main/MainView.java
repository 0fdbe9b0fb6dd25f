package com.elvador.worker.activity.main;

import com.frame.core.mvp.BaseView;

/**
 * View contract of the main screen. It adds nothing beyond BaseView.
 */
public interface MainView extends BaseView {
}
