/*
 * Drives the sign-up screen. It checks the phone, verification code, passwords and agreement
 * checkbox on the UI thread, then hands the work to SignUpPresenter, which reports back through
 * the SignUpView methods. A code request goes through presenter.sendCode; when the presenter calls
 * onCodeSent, the code button is locked and a 60-second countdown runs until it can be clicked
 * again. A submit that passes every check calls presenter.register, and onRegisterSuccess stores
 * the phone and encrypted password in SpUtil before closing the screen. passwordValid is the only
 * state shared between the password watcher and the submit checks.
 */
package com.elvador.worker.activity.signup;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.elvador.worker.R;
import com.elvador.worker.activity.webview.WebViewActivity;
import com.elvador.worker.utils.EditTextUtils;
import com.elvador.worker.utils.PasswordEncryptor;
import com.elvador.worker.utils.PhoneUtils;
import com.app.lib.util.SpUtil;

public class SignUpActivity extends BaseActivity<SignUpContract.SignUpView, SignUpPresenter> implements SignUpContract.SignUpView {
    @BindView(R.id.actionbar_back)
    ImageView actionbarBack;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.sign_up_phone)
    EditText signUpPhone;
    @BindView(R.id.sign_up_phone_layout)
    TextInputLayout signUpPhoneLayout;
    @BindView(R.id.sign_up_code)
    EditText signUpCode;
    @BindView(R.id.sign_up_code_layout)
    TextInputLayout signUpCodeLayout;
    @BindView(R.id.sign_up_password)
    EditText signUpPassword;
    @BindView(R.id.sign_up_password_layout)
    TextInputLayout signUpPasswordLayout;
    @BindView(R.id.sign_up_password2)
    EditText signUpPassword2;
    @BindView(R.id.sign_up_password2_layout)
    TextInputLayout signUpPassword2Layout;
    @BindView(R.id.sign_up_checkbox)
    CheckBox signUpCheckbox;
    @BindView(R.id.sign_up_submit)
    TextView signUpSubmit;
    @BindView(R.id.sign_up_get_code)
    TextView signUpGetCode;
    /**
     * Written only by passwordWatcher and read by the submit checks. It starts false, so the
     * length check fails until the watcher has seen text of 6 to 20 characters.
     */
    private boolean passwordValid = false;
    /**
     * Counts down 60 seconds in 1-second ticks after a code is sent. onDestroy cancels it because
     * both callbacks touch signUpGetCode.
     */
    CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onFinish() {
            // Runs when the 60 seconds end: it restores the button's look, relabels it to request
            // again and turns back on the clicks that onCodeSent turned off.
            signUpGetCode.setTextColor(getResources().getColor(R.color.white));
            signUpGetCode.setBackground(getResources().getDrawable(R.drawable.bg_tag_chosen));
            signUpGetCode.setText("重新获取");
            signUpGetCode.setClickable(true);
        }

        @Override
        public void onTick(long l) {
            // Integer division gives the whole seconds left, e.g. 42500 ms shows 42.
            signUpGetCode.setText(l / 1000 + "秒后重新获取");
        }
    };

    @Override
    protected void initView() {
        actionbarTitle.setText("注册新用户");
        // Every edit re-runs the length check, so passwordValid always matches the field's current
        // text.
        signUpPassword.addTextChangedListener(passwordWatcher);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign_up);
    }

    private TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both bounds are inclusive: 6 and 20 characters pass, while 5 or 21 fail and show a
            // Snackbar on each such edit.
            if (editable.length() < 6 || editable.length() > 20) {
                Snackbar.make(findViewById(R.id.sign_up_root_view), "密码长度只能在6~20位之间", Snackbar.LENGTH_LONG).show();
                passwordValid = false;
            } else {
                passwordValid = true;
            }
        }
    };

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    protected SignUpPresenter createPresenter() {
        return new SignUpPresenter();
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
        return this;
    }

    @Override
    public void onCodeSent() {
        // The presenter calls this only when the server accepted the request. Clicks stay off
        // until codeTimer.onFinish, so no second request can be sent during the countdown.
        signUpGetCode.setClickable(false);
        signUpGetCode.setBackgroundColor(getResources().getColor(R.color.bg_main));
        codeTimer.start();
    }

    @Override
    public void onRegisterSuccess() {
        showShortToast("注册成功");
        // Saves the phone as typed under the key "phone", and the password, run through a new
        // PasswordEncryptor, under "password", then closes the screen.
        SpUtil.putString(getAppContext(),"phone",signUpPhone.getText().toString());
        SpUtil.putString(getAppContext(),"password",new PasswordEncryptor().encrypt(signUpPassword.getText().toString()));
        finish();
    }

    @OnClick({R.id.actionbar_back, R.id.sign_up_submit, R.id.sign_up_get_code, R.id.agreement})
    public void onClick(View view) {
        // One handler serves the four views bound in SignUpActivity_ViewBinding, and the view id
        // picks the branch.
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.sign_up_get_code:
                if (EditTextUtils.isEmpty(signUpPhone)) {
                    Snackbar.make(findViewById(R.id.sign_up_root_view), "请输入手机号", Snackbar.LENGTH_LONG).show();
                } else if (signUpPhone.getText().length() != 11 || PhoneUtils.isInvalid(signUpPhone.getText().toString())) {
                    Snackbar.make(findViewById(R.id.sign_up_root_view), "请输入正确的手机号", Snackbar.LENGTH_LONG).show();
                } else {
                    // The button is not disabled here; it is locked only once the presenter
                    // reports success.
                    presenter.sendCode(signUpPhone.getText().toString());
                }
                break;
            case R.id.agreement:
                Bundle arg = new Bundle();
                // WebViewActivity reads the page address from the "url" key.
                arg.putString("url","http://app.example/cooperation/partner/h5/agreement.html");
                openActivityWithBundle(WebViewActivity.class,arg);
                break;
            case R.id.sign_up_submit:
                // The checks run in order and stop at the first failure, showing only that
                // failure's message. register is reached only when all of them pass.
                if (EditTextUtils.isEmpty(signUpPhone)) {
                    Snackbar.make(findViewById(R.id.sign_up_root_view), "请输入手机号", Snackbar.LENGTH_LONG).show();
                } else if (signUpPhone.getText().length() != 11 || PhoneUtils.isInvalid(signUpPhone.getText().toString())) {
                    Snackbar.make(findViewById(R.id.sign_up_root_view), "请输入正确的手机号", Snackbar.LENGTH_LONG).show();
                } else if (EditTextUtils.isEmpty(signUpCode)) {
                    Snackbar.make(findViewById(R.id.sign_up_root_view), "请输入验证码", Snackbar.LENGTH_LONG).show();
                } else if (EditTextUtils.isEmpty(signUpPassword)) {
                    Snackbar.make(findViewById(R.id.sign_up_root_view), "请输入密码", Snackbar.LENGTH_LONG).show();
                } else if (!passwordValid) {
                    Snackbar.make(findViewById(R.id.sign_up_root_view), "密码长度只能在6~20位之间", Snackbar.LENGTH_LONG).show();
                } else if (EditTextUtils.isEmpty(signUpPassword2)) {
                    Snackbar.make(findViewById(R.id.sign_up_root_view), "请输入密码", Snackbar.LENGTH_LONG).show();
                }  else if (!signUpPassword2.getText().toString().equals(signUpPassword.getText().toString())) {
                    Snackbar.make(findViewById(R.id.sign_up_root_view), "两次密码不一致", Snackbar.LENGTH_LONG).show();
                } else if(!signUpCheckbox.isChecked()){
                    Snackbar.make(findViewById(R.id.sign_up_root_view), "请同意小助手使用条款", Snackbar.LENGTH_LONG).show();
                }else {
                    // Sends the plain password; the presenter encrypts it before it goes into the
                    // request.
                    presenter.register(signUpPhone.getText().toString(), signUpPassword.getText().toString(), signUpCode.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer run against the closed screen.
        codeTimer.cancel();
    }

}
