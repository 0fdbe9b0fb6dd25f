/*
 * Password-reset screen that collects a phone number, a verification code and a new password typed
 * twice, validates them locally and hands requests to ForgotPresenter. Sending a code locks the
 * get-code button and runs a 60-second countdown that relabels it every second and re-enables it
 * when done. When the reset succeeds, the phone and the encrypted new password are written to
 * shared preferences before the screen closes. The timer is cancelled in onDestroy so it never
 * updates views after the screen is gone.
 */
package com.elvador.worker.activity.forgot;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.app.lib.base.Presenter;
import com.elvador.worker.R;
import com.elvador.worker.utils.EditTextUtils;
import com.elvador.worker.utils.PasswordEncryptor;
import com.app.lib.util.SpUtil;

public class ForgotActivity extends BaseActivity implements ForgotContract.ForgotView{

    @BindView(R.id.actionbar_back)
    ImageView actionbarBack;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.forgot_phone)
    EditText forgotPhone;
    @BindView(R.id.forgot_phone_layout)
    TextInputLayout forgotPhoneLayout;
    @BindView(R.id.forgot_code)
    EditText forgotCode;
    @BindView(R.id.forgot_code_layout)
    TextInputLayout forgotCodeLayout;
    @BindView(R.id.forgot_get_code)
    TextView forgotGetCode;
    @BindView(R.id.forgot_password)
    EditText forgotPassword;
    @BindView(R.id.forgot_password_layout)
    TextInputLayout forgotPasswordLayout;
    @BindView(R.id.forgot_password2)
    EditText forgotPassword2;
    @BindView(R.id.forgot_password2_layout)
    TextInputLayout forgotPassword2Layout;
    @BindView(R.id.forgot_submit)
    TextView forgotSubmit;
    @BindView(R.id.forgot_root_view)
    ConstraintLayout rootView;

    private boolean codeSent = false;

    @Override
    protected void initView() {
        actionbarTitle.setText("忘记密码");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forgot);
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    protected Context getAppContext() {
        return this;
    }

    @Override
    public void startCountdown() {
        forgotGetCode.setClickable(false);
        forgotGetCode.setBackgroundColor(getResources().getColor(R.color.bg_main));
        countDownTimer.start();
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
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onResetSuccess() {
        SpUtil.putString(getAppContext(), "phone", forgotPhone.getText().toString());
        SpUtil.putString(getAppContext(), "password", new PasswordEncryptor().encrypt(forgotPassword.getText().toString()));
        finish();
    }

    protected ForgotPresenter newPresenter(){
        return new ForgotPresenter();
    }

    @OnClick({R.id.forgot_get_code, R.id.forgot_submit, R.id.actionbar_back})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.forgot_get_code:
                // Only the phone is checked before a code is requested.
                if(EditTextUtils.isEmpty(forgotPhone)){
                    Snackbar.make(findViewById(R.id.forgot_root_view), "请输入手机号", Snackbar.LENGTH_LONG).show();
                } else {
                    ((ForgotPresenter)presenter).sendVerifyCode(forgotPhone.getText().toString());
                }
                break;
            case R.id.forgot_submit:
                // Checks run in this order: phone, code and password present, password length 6 to
                // 20, confirmation present, both entries equal, then confirmation length. For
                // example, a five-character password stops at the length check even when the
                // confirmation matches.
                if(EditTextUtils.isEmpty(forgotPhone)) {
                    Snackbar.make(findViewById(R.id.forgot_root_view), "请输入手机号", Snackbar.LENGTH_LONG).show();
                } else if(EditTextUtils.isEmpty(forgotCode)){
                    Snackbar.make(findViewById(R.id.forgot_root_view), "请输入验证码", Snackbar.LENGTH_LONG).show();
                } else if(EditTextUtils.isEmpty(forgotPassword)){
                    Snackbar.make(findViewById(R.id.forgot_root_view), "请输入密码", Snackbar.LENGTH_LONG).show();
                } else if(forgotPassword.getText().length()<6||forgotPassword.getText().length()>20){
                    Snackbar.make(findViewById(R.id.forgot_root_view), "密码应在6～20位之间", Snackbar.LENGTH_LONG).show();
                } else if(EditTextUtils.isEmpty(forgotPassword2)) {
                    Snackbar.make(findViewById(R.id.forgot_root_view), "请输入密码", Snackbar.LENGTH_LONG).show();
                } else if (!forgotPassword2.getText().toString().equals(forgotPassword.getText().toString())) {
                    Snackbar.make(findViewById(R.id.forgot_root_view), "两次密码不一致", Snackbar.LENGTH_LONG).show();
                } else if (forgotPassword2.getText().length()<6||forgotPassword2.getText().length()>20){
                    Snackbar.make(findViewById(R.id.forgot_root_view), "密码长度只能在6~20位之间", Snackbar.LENGTH_LONG).show();
                } else {
                    ((ForgotPresenter)presenter).resetPassword(forgotPhone.getText().toString(), forgotCode.getText().toString(), forgotPassword.getText().toString());
                }
                break;
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    /**
     * Counts down 60 seconds in 1-second ticks, and the label shows whole seconds left by integer
     * division, so 45300 ms shows 45.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            forgotGetCode.setText(millisUntilFinished/1000+"秒后重新获取");
        }

        @Override
        public void onFinish() {
            // Restores the clickable look that startCountdown replaced, including text color and
            // background drawable.
            forgotGetCode.setTextColor(getResources().getColor(R.color.white));
            forgotGetCode.setBackground(getResources().getDrawable(R.drawable.bg_tag_chosen));
            forgotGetCode.setText("重新获取");
            forgotGetCode.setClickable(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no pending tick or finish touches forgotGetCode
        // after the activity is torn down.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
