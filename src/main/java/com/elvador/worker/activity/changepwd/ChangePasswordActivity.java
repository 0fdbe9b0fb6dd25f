/*
 * Screen that collects the old password, a new one and its repeat, checks them locally and hands
 * valid input to ChangePasswordPresenter, which posts the request. The presenter reports back
 * through the ChangePasswordView methods: loading toggles, toasts, and logoutAndGoToLogin after a
 * successful change. A local check that fails shows a Snackbar on the root view and returns before
 * anything is sent.
 */
package com.elvador.worker.activity.changepwd;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.app.lib.util.ActivityStack;
import com.elvador.worker.R;
import com.elvador.worker.activity.login.LoginActivity;
import com.elvador.worker.utils.EditTextUtils;
import com.app.lib.util.SpUtil;

public class ChangePasswordActivity extends BaseActivity implements
		ChangePasswordContract.ChangePasswordView {
	@BindView(R.id.actionbar_title)
	TextView title;
	@BindView(R.id.change_password_new_et)
	EditText changePasswordNewEt;
	@BindView(R.id.change_password_old_et)
	EditText changePasswordOldEt;
	@BindView(R.id.change_password_repeat_et)
	EditText changePasswordRepeatEt;

	private boolean submitting = false;

	@Override
	protected void initView() {
		title.setText("修改密码");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_passowrd);
	}

	@Override
	public void showToast(String text) {
		showShortToast(text);
	}

	/**
	 * Protected, so a subclass can return its own presenter, but onClick casts presenter to
	 * ChangePasswordPresenter, so the result must be one.
	 */
	protected ChangePasswordPresenter createChangePasswordPresenter() {
		return new ChangePasswordPresenter();
	}

	@Override
	public void hideLoading() {
		super.hideLoadingDialog();
	}

	@Override
	public void showLoading() {
		super.showLoadingDialog();
	}

	@Override
	protected Context getAppContext() {
		// Returns the activity itself, which the SpUtil reads and writes in this class use as
		// their Context.
		return this;
	}

	@Override
	protected com.app.lib.base.Presenter createPresenter() {
		return createChangePasswordPresenter();
	}

	@Override
	public void logoutAndGoToLogin() {
		// Clears the saved login flag and records an explicit logout, then finishes every activity
		// ActivityStack holds before LoginActivity is opened.
		SpUtil.putBoolean(getAppContext(), "loginStatus", false);
		SpUtil.putBoolean(getAppContext(), "loginOut", true);
		ActivityStack.getInstance().finishAllActivities();
		openActivity(LoginActivity.class);
	}

	@OnClick({ R.id.actionbar_back, R.id.change_password_btn })
	public void onClick(View v) {
		// Both bound views route here, and the view id picks the action.
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.change_password_btn:

			// Checks run in this order, and the first to fail shows its Snackbar and returns, so
			// one message appears at a time: old present, new present, new length 6 to 20, repeat
			// present, repeat equal to new, new different from old.
			if (EditTextUtils.isEmpty(changePasswordOldEt)) {
				Snackbar.make(findViewById(R.id.change_password_root_view),
						"请输入原密码", Snackbar.LENGTH_LONG).show();
				return;
			}
			if (EditTextUtils.isEmpty(changePasswordNewEt)) {
				Snackbar.make(findViewById(R.id.change_password_root_view),
						"请输入新密码", Snackbar.LENGTH_LONG).show();
				return;
			}
			// Length counts the raw text, spaces included: "12345" (5 characters) and any
			// 21-character entry are rejected, and "123456" passes.
			if (changePasswordNewEt.getText().length() < 6
					|| changePasswordNewEt.getText().length() > 20) {
				Snackbar.make(findViewById(R.id.change_password_root_view), "密码应在6～20位之间",
						Snackbar.LENGTH_LONG).show();
				return;
			}
			if (EditTextUtils.isEmpty(changePasswordRepeatEt)) {
				Snackbar.make(findViewById(R.id.change_password_root_view),
						"请再次输入新密码", Snackbar.LENGTH_LONG).show();
				return;
			}

			// This comparison is exact, with no trim, so "abc123 " and "abc123" count as
			// different.
			if (!changePasswordRepeatEt.getText().toString()
					.equals(changePasswordNewEt.getText().toString())) {
				Snackbar.make(findViewById(R.id.change_password_root_view),
						"两次密码不一致", Snackbar.LENGTH_LONG).show();
				return;
			}

			// This comparison trims both sides, so old "abc123" and new " abc123 " are rejected as
			// equal. Input that passes every check goes to the presenter with the id stored under
			// "worker_id" and the untrimmed new and old text.
			if (changePasswordOldEt.getText().toString()
					.trim()
					.equals(changePasswordNewEt.getText().toString().trim())) {
				Snackbar.make(findViewById(R.id.change_password_root_view),
						"新密码不能与原密码相同", Snackbar.LENGTH_LONG).show();
				return;
			}

			((ChangePasswordPresenter) presenter)
					.changePassword(
							SpUtil.getString(getAppContext(), "worker_id"),
							changePasswordNewEt.getText().toString(),
							changePasswordOldEt.getText().toString());
			break;
		default:
			break;
		}
	}
}
