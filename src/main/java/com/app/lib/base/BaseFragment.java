/*
 * MVP base on the platform Fragment. onCreateView builds the root through createView, creates and
 * attaches the presenter, stores context and binds views to that root; onActivityCreated then
 * calls initData, so views are bound when initData runs. onDestroy detaches and clears the
 * presenter.
 */
package com.app.lib.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.app.lib.widget.LoadingDialog;

/**
 * Built on the platform Fragment. showLoadingDialog builds its dialog from getActivity(), so it needs
 * the fragment to be attached.
 */
public abstract class BaseFragment<V, T extends Presenter<V>> extends Fragment {
	/**
	 * Private here, so subclasses reach the presenter only through what they keep from
	 * createPresenter.
	 */
	private T presenter;
	private Context context;
	private LoadingDialog loadingDialog;

	public abstract View createView(LayoutInflater inflater);

	public abstract void initData();

	protected void showShortToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	protected abstract Context getAppContext();

	protected abstract T createPresenter();

	public void showLoadingDialog() {
		if (null == loadingDialog) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void hideLoadingDialog() {
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View rootView = createView(inflater);
		presenter = createPresenter();
		if (null != presenter) {
			// The cast to V is unchecked, so the subclass must implement its presenter's view
			// type.
			presenter.attachView((V) this);
		}
		context = getAppContext();
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Detaching also unsubscribes the presenter's Rx work, so results arriving after this
		// point are not delivered.
		if (null != presenter) {
			presenter.detachView();
			presenter = null;
		}
		super.onDestroy();
	}
}
