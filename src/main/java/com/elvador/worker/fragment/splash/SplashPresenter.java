/*
 * Presenter for SplashView, with no behaviour beyond the base Presenter.
 */
package com.elvador.worker.fragment.splash;

import com.app.lib.base.Presenter;

public class SplashPresenter extends Presenter<SplashView> {
}
