/*
 * Shows a splash fragment and, after a delay, swaps it for the login form held in a ViewStub,
 * wires the form's buttons and may log in automatically with stored values. On every resume it
 * asks LoginPresenter to check the app version, and the presenter's onUpToDate or onUpdateRequired
 * callback writes the SpUtil "update" flag that gates both manual and automatic login. Submitting,
 * signing up and password recovery all require phone-state and storage permissions first, which
 * are requested through AndPermission with request code 290. A successful login stores the phone,
 * the password value, the user record and worker fields in SpUtil, sets a push alias, and routes
 * by worker_status.
 */
package com.elvador.worker.activity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.app.lib.base.BaseActivity;
import com.app.lib.util.ActivityStack;
import com.app.lib.util.GsonUtil;
import com.elvador.worker.R;
import com.elvador.worker.activity.examine.ExamineActivity;
import com.elvador.worker.activity.forgot.ForgotActivity;
import com.elvador.worker.activity.main.MainActivity;
import com.elvador.worker.activity.signup.SignUpActivity;
import com.elvador.worker.fragment.splash.SplashFragment;
import com.elvador.worker.utils.EditTextUtils;
import com.elvador.worker.utils.PasswordEncryptor;
import com.elvador.worker.utils.PhoneUtils;
import com.app.lib.util.SpUtil;
import com.tencent.bugly.beta.Beta;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * @description: 登陆页面
 *               mvp
 */

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    /**
     * Filled by LoginActivity_ViewBinding. The stub holds the login form and is inflated once by
     * the runnable posted in initView, so none of the form views exist before that.
     */
    @BindView(R.id.content_viewstub)ViewStub contentViewstub;

    //手机号输入
    private EditText phoneInput;
    //密码输入
    private EditText passwordInput;
    //提交按钮
    private TextView submitButton;
    //立即注册
    private TextView signUpButton;
    //忘记密码
    private TextView forgotButton;

    /**
     * Added in initView and removed by ViewInitializer; onRestart checks whether it is still
     * visible to decide whether to schedule the removal again.
     */
    private SplashFragment contentFragment;
    /**
     * One Runnable instance is posted from both initView and onRestart, so both reuse the same
     * weak references.
     */
    private ViewInitializer viewInitializer;
    //登录所发送的密码摘要，登录成功后存储以便自动登录
    private String passwordDigest;

    /**
     * Returns the activity itself, so SpUtil calls get an Activity context and ViewInitializer can
     * cast it to FragmentActivity.
     */
    @Override
    protected Context getAppContext() {
        return LoginActivity.this;
    }

    /**
     * Created with the constructing thread's looper and used to run the stub inflation and the
     * delayed ViewInitializer; onDestroy clears it and sets it to null.
     */
    private Handler handler = new Handler();

    /**
     * The presenter is used through casts to LoginPresenter in the click handler, onResume and
     * ViewInitializer.
     */
    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    //按钮点击事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case first checks the three permissions; if any is missing it only starts the
            // request and breaks, so the user must click again after granting.
            switch (v.getId()){
                //提交
                case R.id.login_submit:
                    if (!hasPermissions(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions();
                        break;
                    }
                    //判断手机号是否输入
                    if (EditTextUtils.isEmpty(phoneInput)) {
                        showShortToast("请输入手机号");
                    } else
                    //密码是否输入
                    if (EditTextUtils.isEmpty(passwordInput)) {
                        showShortToast("请输入密码");
                    } else
                    //手机号是否正确
                    if (phoneInput.getText().length() != 11
                            || PhoneUtils.isInvalid(phoneInput.getText().toString())) {
                        // The first failing check wins: "1381234567" (10 digits) fails the length
                        // test without reaching PhoneUtils, while an 11-digit string still goes
                        // through PhoneUtils.isInvalid.
                        showShortToast("请输入正确的手机号");
                    } else
                    //密码长度是否合法
                    if (passwordInput.getText().length() < 6
                            || passwordInput.getText().length() > 20) {
                        // Bounds are inclusive: 6 or 20 characters pass, 5 or 21 are rejected.
                        showShortToast("密码长度只能在6～20位之间");
                    } else {
                        //未检查过版本时不要求更新
                        if (SpUtil.getBoolean(getAppContext(),"update",true)){
                            //调用登录接口
                            passwordDigest = new PasswordEncryptor().encrypt(passwordInput.getText().toString());
                            ((LoginPresenter) presenter).login(phoneInput.getText().toString(),passwordDigest);
                        }else {
                            // Reached only after onUpdateRequired has stored false under "update";
                            // login stays blocked until a later checkVersion reports up to date.
                            showUpdateDialog();
                        }
                    }
                    break;
                //立即注册
                case R.id.login_sign_up:
                    if (!hasPermissions(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions();
                        break;
                    }

                    openActivity(SignUpActivity.class);
                    break;
                //忘记密码
                case R.id.login_forgot_password:
                    if (!hasPermissions(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions();
                        break;
                    }

                    openActivity(ForgotActivity.class);
                    break;
            }
        }
    };

    /**
     * Receives the AndPermission results for requestPermissions, which always uses request code
     * 290.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // The thank-you toast is shown only for request code 290.
            if (requestCode == 290) {
                showShortToast("感谢您的授权，请继续您的使用");
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode != 290) {
                //若不成功请求权限，再次请求
                requestPermissions();
            }
            //权限被总是拒绝时，引导用户去设置中授权
            if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, deniedPermissions)) {
                // When a denied permission is marked as always denied, the settings dialog reuses
                // request code 290; its negative button finishes every activity in ActivityStack.
                AndPermission.defaultSettingDialog(LoginActivity.this, 290)
                        .setTitle("温馨提示")
                        .setMessage("我们需要获取您的设备信息以及存储权限来为您提供服务")
                        .setPositiveButton("好，去设置")
                        .setNegativeButton("关闭应用", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //选择不设置则关闭应用
                                ActivityStack.getInstance().finishAllActivities();
                            }
                        }).show();
            }
        }
    };

    /**
     * Delegates to AndPermission for the given permissions; every caller here passes the same
     * three.
     */
    private boolean hasPermissions(String... permissions) {
        return AndPermission.hasPermission(LoginActivity.this, permissions);
    }

    /**
     * Shown from the submit path when "update" is false and from onUpdateRequired; the positive
     * button dismisses the dialog and hands off to the Bugly Beta upgrade check.
     */
    private void showUpdateDialog(){
        new AlertDialog.Builder(LoginActivity.this)
                .setTitle("版本更新")
                .setMessage("有新的版本发布了")
                .setPositiveButton("检测更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Beta.checkUpgrade();
                        Beta.getUpgradeInfo();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();;
            }
        }).show();
    }

    /**
     * Asks for phone state and both storage permissions in one request with code 290; results
     * arrive in permissionCallback.
     */
    private void requestPermissions() {
        AndPermission.with(LoginActivity.this)
                .requestCode(290)
                .permission(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(permissionCallback)
                .start();
    }

    /**
     * Order matters: the splash fragment goes in first, then the stub inflation is posted, then
     * ViewInitializer is queued 2000 ms later to remove the splash and look up the inflated form
     * views.
     */
    @Override
    protected void initView() {
        contentFragment = new SplashFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container,contentFragment);
        // commitAllowingStateLoss commits even after the state has been saved, instead of
        // throwing, at the cost of the transaction not being in saved state.
        fragmentTransaction.commitAllowingStateLoss();

        // Weak references to the activity and the splash fragment let the delayed post avoid
        // holding them strongly.
        viewInitializer = new ViewInitializer(getAppContext(), contentFragment);

        if (!hasPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions();
        }

        // Posting to the decor view defers the work until the view is attached; the inner
        // handler.post adds one more queue hop before the stub is inflated.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        contentViewstub.inflate();
                    }
                });
            }
        });

        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The form becomes usable only after this delayed runnable runs, since the click
                // listeners and field lookups happen inside it.
                handler.postDelayed(viewInitializer, 2000);
            }
        });
    }

    /**
     * Sets translucent status bar flags by API level before setContentView; on Lollipop and later
     * the layout also extends under the status bar.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_login);
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    /**
     * Reads only the first element of the list, so an empty list throws at list.get(0).
     */
    @Override
    public void onLoginSuccess(List<Map<String, Object>> list) {
        //成功则存储数据，进入主页面
        SpUtil.putString(getAppContext(),"phone",phoneInput.getText().toString().trim());
        // Stores the same PasswordEncryptor value that was sent, either from the submit path or
        // reused from storage by auto-login, so ViewInitializer can send it again later.
        SpUtil.putString(getAppContext(),"password",passwordDigest);
        // The whole user record is kept as JSON under "userInfo".
        SpUtil.putString(getAppContext(),"userInfo",GsonUtil.createGson().toJson(list.get(0)));
        SpUtil.putBoolean(getAppContext(),"loginStatus",true);
        SpUtil.putBoolean(getAppContext(),"loginOut",false);
        // String concatenation turns a missing key into "null", which matches no case below and
        // ends in the final else.
        String status = list.get(0).get("worker_status")+"";
        SpUtil.putString(getAppContext(),"accountStatus",status);
        SpUtil.putString(getAppContext(),"worker_id",list.get(0).get("worker_id")+"");
        SpUtil.putString(getAppContext(),"img",list.get(0).get("worker_headPhoto")+"");
        // Registers worker_id as the JPush alias for this device.
        JPushInterface.setAlias(context,1000,list.get(0).get("worker_id")+"");

        // Routing: "0" and any unknown value show an indefinite Snackbar plus a toast and stay
        // here; "1" and "4" open ExamineActivity; "2" and "3" open MainActivity and close
        // everything else.
        if ("0".equals(status)){
            Snackbar.make(findViewById(R.id.login_root_view),"账户状态异常，有疑问请联系管理员",Snackbar.LENGTH_INDEFINITE).show();
            showShortToast("账户状态异常，有疑问请联系管理员");
        }else if ("1".equals(status)){
            openActivity(ExamineActivity.class);
        }else if ("2".equals(status)){
            showShortToast("您的信息正在审核，请耐心等待");
            openActivity(MainActivity.class);
            // finishOthersExcept runs after openActivity, so this LoginActivity is closed too and
            // MainActivity is left on the stack.
            ActivityStack.getInstance().finishOthersExcept(MainActivity.class);
        }else if ("3".equals(status)){
            openActivity(MainActivity.class);
            ActivityStack.getInstance().finishOthersExcept(MainActivity.class);
        }else if ("4".equals(status)){
            showShortToast("您的信息审核失败，请重新填写");
            openActivity(ExamineActivity.class);
        }else{
            Snackbar.make(findViewById(R.id.login_root_view),"账户状态异常，有疑问请联系管理员",Snackbar.LENGTH_INDEFINITE).show();
            showShortToast("账户状态异常，有疑问请联系管理员");
        }
    }

    /**
     * Storing false blocks both manual login and auto-login until onUpToDate stores true again.
     */
    @Override
    public void onUpdateRequired() {
        SpUtil.putBoolean(getAppContext(),"update",false);
        showUpdateDialog();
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
    public void onUpToDate() {
        SpUtil.putBoolean(getAppContext(),"update",true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending inflation and ViewInitializer posts so they don't run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the splash fragment is still visible when the activity restarts, ViewInitializer is
        // scheduled again 2000 ms later.
        if (!contentFragment.isInLayout()
                && contentFragment.isVisible()) {
            handler.postDelayed(viewInitializer, 2000);
        }
    }

    /**
     * The version check runs on every resume with BaseActivity's version name, and its result
     * rewrites the "update" flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((LoginPresenter) presenter).checkVersion(super.getVersionName());
    }

    /**
     * Removes the splash fragment, looks up and wires the form views, fills in the saved phone and
     * may start auto-login; it does nothing once the fragment has been garbage-collected.
     */
    class ViewInitializer implements Runnable {

        private WeakReference<Context> contextRef;
        private WeakReference<SplashFragment> fragmentRef;

        public ViewInitializer(Context context, SplashFragment splashFragment) {
            contextRef = new WeakReference<>(context);
            fragmentRef = new WeakReference<>(splashFragment);
        }

        @Override
        public void run() {
            if (contextRef != null) {
                SplashFragment splashFragment = fragmentRef.get();
                if (splashFragment != null) {
                    FragmentTransaction fragmentTransaction
                            = ((FragmentActivity) contextRef.get())
                            .getFragmentManager()
                            .beginTransaction();
                    fragmentTransaction.remove(splashFragment);
                    fragmentTransaction.commitAllowingStateLoss();

                    // These lookups depend on the stub having been inflated by the earlier post in
                    // initView.
                    phoneInput = findViewById(R.id.login_phone);
                    passwordInput = findViewById(R.id.login_password);
                    submitButton = findViewById(R.id.login_submit);
                    signUpButton = findViewById(R.id.login_sign_up);
                    // setFlags replaces all paint flags with the underline flag alone.
                    signUpButton.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );
                    forgotButton = findViewById(R.id.login_forgot_password);
                    submitButton.setOnClickListener(clickListener);
                    forgotButton.setOnClickListener(clickListener);
                    signUpButton.setOnClickListener(clickListener);
                    //填入已存储的手机号
                    phoneInput.setText(SpUtil.getString(getAppContext(),"phone"));
                    //已是最新版本且曾登录未退出，则自动登录
                    if (SpUtil.getBoolean(getAppContext(),"update")
                            && SpUtil.getBoolean(getAppContext(), "loginStatus")
                            && !SpUtil.getBoolean(getAppContext(),"loginOut")){
                        // Auto-login sends the stored value as is, without encrypting it again,
                        // and keeps it in passwordDigest so onLoginSuccess stores the same value.
                        passwordDigest = SpUtil.getString(getAppContext(),"password");
                        ((LoginPresenter) presenter).login(phoneInput.getText().toString(),passwordDigest);
                    }

                }
            }
        }
    }
}
