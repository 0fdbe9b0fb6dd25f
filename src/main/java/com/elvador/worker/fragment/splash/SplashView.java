package com.elvador.worker.fragment.splash;

import com.framework.mvp.base.BaseView;

/**
 * Adds nothing beyond BaseView. The splash screen needs no callbacks of its own.
 */
public interface SplashView extends BaseView {
}
