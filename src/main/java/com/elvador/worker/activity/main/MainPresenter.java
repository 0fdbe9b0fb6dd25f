package com.elvador.worker.activity.main;

import com.frame.core.mvp.Presenter;

/**
 * Presenter of the main screen. It holds no logic of its own beyond Presenter.
 */
public class MainPresenter extends Presenter<MainView> {

}
