/*
 * View contract for the splash screen, adding nothing to BaseView.
 */
package com.elvador.worker.fragment.splash;

import com.app.lib.base.BaseView;

public interface SplashView extends BaseView {
}
