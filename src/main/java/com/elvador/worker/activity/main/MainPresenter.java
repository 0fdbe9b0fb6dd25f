/*
 * Presenter for MainView with no behavior beyond its base Presenter.
 */
package com.elvador.worker.activity.main;

import com.app.lib.base.Presenter;

public class MainPresenter extends Presenter<MainView> {

}
