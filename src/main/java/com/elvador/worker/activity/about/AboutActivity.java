/*
 * Shows the app's name and version under a fixed title and closes on the back arrow. The presenter
 * does nothing, so every view callback just forwards to BaseActivity's toast and loading-dialog
 * helpers.
 */
package com.elvador.worker.activity.about;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.elvador.worker.R;

/**
 * About screen, opened from the Self tab: the app's name, icon and version.
 */
public class AboutActivity extends BaseActivity<AboutContract.AboutView, AboutPresenter> implements AboutContract.AboutView {
	@BindView(R.id.actionbar_title)
	TextView title;
	@BindView(R.id.about_version)
	TextView aboutVersion;

	@Override
	protected void initView() {
		title.setText("关于我们");
		// The version name comes from BaseActivity's getVersionName and is shown after a fixed
		// label.
		aboutVersion.setText("版本号：" + getVersionName());
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about);
	}

	@Override
	protected Context getAppContext() {
		return this;
	}

	@Override
	protected AboutPresenter createPresenter() {
		return new AboutPresenter();
	}

	@Override
	public void showToast(String msg) {
		showShortToast(msg);
	}

	@Override
	public void showLoading() {
		showLoadingDialog();
	}

	@Override
	public void hideLoading() {
		hideLoadingDialog();
	}

	@OnClick(R.id.actionbar_back)
	public void onClick(View view) {
		finish();
	}
}
