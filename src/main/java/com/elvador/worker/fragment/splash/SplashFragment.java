/*
 * Shows the splash layout and connects it to SplashPresenter, which adds nothing to the base
 * Presenter; initData is empty, and the view callbacks only forward to the base fragment's toast
 * and loading-dialog helpers.
 */
package com.elvador.worker.fragment.splash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.app.lib.base.BaseFragment;
import com.app.lib.base.Presenter;
import com.elvador.worker.R;

public class SplashFragment extends BaseFragment implements SplashView {
	@Override public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_splash, null);
	}

	@Override public void initData() {

	}

	@Override public void showToast(String msg) {
		showShortToast(msg);
	}

	protected SplashPresenter buildPresenter() {
		return new SplashPresenter();
	}

	@Override public void hideLoading() {
		super.hideLoadingDialog();
	}

	@Override public void showLoading() {
		super.showLoadingDialog();
	}

	/**
	 * Returns the host activity, which is null before attach and after detach.
	 */
	@Override protected Context getAppContext() {
		return getActivity();
	}

	@Override protected Presenter createPresenter() {
		return buildPresenter();
	}
}
