/*
 * MVP base on the support Fragment that defers loading data until the page is both visible and
 * past onActivityCreated. onCreateView builds the view, attaches the presenter, binds views and
 * calls initView. Both onActivityCreated and setUserVisibleHint call tryLoadData, so whichever of
 * the two comes last triggers lazyLoadData. isLoaded limits this to one load unless a caller
 * passes force.
 */
package com.app.lib.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.app.lib.widget.LoadingDialog;

public abstract class BaseLazyFragment<V, T extends Presenter<V>> extends Fragment {
	private View rootView;
	protected T presenter;
	protected Context context;
	/**
	 * Set in onActivityCreated; this class never sets it back to false.
	 */
	protected boolean isViewCreated;
	/**
	 * Set after lazyLoadData runs; this class only ever sets it to true.
	 */
	protected boolean isLoaded;

	public void openActivity(Class<?> pClass) {
		startActivity(new Intent(getActivity(), pClass));
	}

	public void openActivityWithBundle(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}

	/**
	 * 页面可见且视图已创建时加载数据，未加载过或 force 为 true 时才加载
	 */
	public boolean loadDataIfNeeded(boolean force) {
        // For example, setUserVisibleHint(true) arriving before onActivityCreated returns false
        // because isViewCreated is still false, and the later onActivityCreated call then loads; a
        // further call with force false returns false.
        if (getUserVisibleHint() && isViewCreated && (!isLoaded || force)) {
			lazyLoadData();
			isLoaded = true;
			return true;
		}
		return false;
	}

	/**
	 * 只会调用一次， 如果需要每次显示都调用该方法，需在 {@link #loadDataIfNeeded(boolean)} 里修改
	 */
	public abstract void lazyLoadData();
	
	protected void showShortToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public abstract View createView(LayoutInflater inflater);

	public abstract void initView();

	protected abstract Context getAppContext();

	protected abstract T createPresenter();

	/**
	 * 尝试加载数据，已加载过则不再加载
	 */
	public boolean tryLoadData() {
		return loadDataIfNeeded(false);
	}

	private LoadingDialog loadingDialog;

	public void showLoadingDialog() {
		if (null == loadingDialog) {
			// context comes from getAppContext in onCreateView, so call this only after the view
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
		isViewCreated = true;
		// 只加载可见页面，未加载过则自动尝试加载
		tryLoadData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = createView(inflater);
		presenter = createPresenter();
		if (null != presenter) {
			presenter.attachView((V) this);
		}
		context = getAppContext();
		ButterKnife.bind(this, rootView);
		// initView runs after binding, so bound views are ready there, while loading waits for
		// onActivityCreated and visibility.
		initView();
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

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// super runs first so getUserVisibleHint inside tryLoadData sees the new value; when the
		// page is hidden, the call returns false.
		super.setUserVisibleHint(isVisibleToUser);
		// 只加载可见页面，未加载过则自动尝试加载
		tryLoadData();
	}
}
