/*
 * Support-library MVP fragment with the same order as BaseFragment: onCreateView creates the root
 * through createView, attaches the presenter, stores context and binds views, then
 * onActivityCreated calls initData and onDestroy detaches the presenter. Here presenter and
 * context are protected for subclasses, and the loading dialog is built from context rather than
 * from the activity.
 */
package com.app.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.app.lib.widget.LoadingDialog;

public abstract class BaseSupportFragment<V, T extends Presenter<V>> extends Fragment {
	protected T presenter;
	protected Context context;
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
			// Needs context, which is only set in onCreateView, so call this only after the view
			// is created.
			loadingDialog = new LoadingDialog(context);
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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = createView(inflater);
		presenter = createPresenter();
		if (null != presenter) {
			presenter.attachView((V) this);
		}
		context = getAppContext();
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		if (null != presenter) {
			presenter.detachView();
			presenter = null;
		}
		super.onDestroy();
	}
}
