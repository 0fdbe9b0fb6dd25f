/*
 * Base for MVP screens. onCreate creates the presenter and attaches this activity as its view,
 * locks portrait, runs the subclass hooks and registers the activity in ActivityStack; onDestroy
 * undoes both. Helpers open other activities and show toasts or one reused loading dialog. onStop
 * checks whether this app's process is still in the foreground, and onStart uses that stored
 * answer to log a return from the background.
 */
package com.app.lib.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.List;

import butterknife.ButterKnife;

import com.app.lib.widget.LoadingDialog;
import com.app.lib.util.ActivityStack;
import com.app.lib.util.LogUtil;

public abstract class BaseActivity<V, T extends Presenter<V>> extends AppCompatActivity {
	protected T presenter;
	protected Context context;
	private LoadingDialog loadingDialog;

	public void openActivity(Class<?> pClass) {
		startActivity(new Intent(this,pClass));
	}

	public void openActivityWithBundle(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent();
		intent.setClass(this, pClass);
		if (pBundle != null) {
			intent.putExtras(pBundle);
		}
		startActivity(intent);
	}
	
	public void openActivityForResult(Class<?> pClass, Bundle pBundle, int requestCode){
		Intent intent = new Intent();
		intent.setClass(this, pClass);
		if(pBundle != null){
			intent.putExtras(pBundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/** Shown from the main thread, also when called from another one (an upload's failure callback). */
	public void showShortToast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected abstract void initData(Bundle savedInstanceState);

	protected abstract void initView();
	
	protected abstract Context getAppContext();

	protected abstract T createPresenter();

	/**
	 * Uses context, which onCreate sets from getAppContext, so call it only after onCreate; the
	 * dialog is built once, and a call while it is showing does nothing.
	 */
	public void showLoadingDialog() {
		if (null == loadingDialog) {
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

	/**
	 * Falls back to "1.0" only when the package manager cannot find this app's own package name.
	 */
	public String getVersionName(){
		String verName = "";
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo  packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            verName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			verName = "1.0";
		}
		return verName;
	}

	private boolean isForeground = true;
	/**
	 * 判断当前应用程序处于前台还是后台
	 */
	public boolean isAppForeground(){
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        // Returns true at the first running process that has this app's process name and
        // foreground importance; if none matches, the loop ends and false is returned.
        for (ActivityManager.RunningAppProcessInfo info : tasks) {
        	if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        			&& info.processName.equals(getApplicationInfo().processName)) {
        		LogUtil.logError("BaseActivityEntryActivity isRunningForeGround");
        		return true;
        	}
        }
		LogUtil.logError("BaseActivityEntryActivity isRunningBackGround");
        return false;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter and context are set before initData so it can use them, while
		// ButterKnife.bind runs after initData and before initView, so bound views exist in
		// initView but not yet in initData.
		presenter = createPresenter();
		if (null != presenter) {
			// The cast to V is unchecked, so a subclass must implement the view type its presenter
			// expects.
			presenter.attachView((V) this);
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = getAppContext();
		initData(savedInstanceState);
		ButterKnife.bind(this);
		initView();
		ActivityStack.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().finishActivity(this);
		if (null != presenter) {
			presenter.detachView();
			presenter = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(!isForeground){
			//切回前台
			LogUtil.logError("BaseActivity>>>>>>>>>>>>>>>>>>>切到前台 activity process");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Checked after this activity has stopped, so the answer says whether the app as a whole
		// left the foreground; false here makes the next onStart log the return.
		isForeground = isAppForeground();
		if(!isForeground){
			//切回后台
			LogUtil.logError("BaseActivity>>>>>>>>>>>>>>>>>>>切到后台 activity process");
		}
	}
}
