/*
 * Collects a phone number and a verification code to add a bank card whose details were looked up
 * earlier and arrive as intent extras. Tapping the code view asks the presenter to send a code.
 * The presenter answers through onCodeSent, which locks the view and starts a 60-second countdown.
 * Submit sends the card, the name, the phone and the code to the presenter. The presenter's
 * onAddSuccess closes this screen and every open AddCardStep1Activity.
 */
package com.elvador.worker.activity.addcardstep2;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.app.lib.base.Presenter;
import com.app.lib.util.ActivityStack;
import com.elvador.worker.R;
import com.elvador.worker.activity.addcardstep1.AddCardStep1Activity;
import com.elvador.worker.bean.Showapi;
import com.elvador.worker.utils.EditTextUtils;
import com.elvador.worker.utils.PhoneUtils;
import com.app.lib.util.SpUtil;

public class AddCardStep2Activity extends BaseActivity implements AddCardStep2Contract.AddCardStep2View {


    @BindView(R.id.actionbar_title)
    TextView title;
    @BindView(R.id.add_card_step2_name_et)
    EditText addCardStep2PhoneEt;
    @BindView(R.id.add_card_step2_name_tl)
    TextInputLayout addCardStep2PhoneTl;
    @BindView(R.id.add_card_step2_number_et)
    EditText addCardStep2CodeEt;
    @BindView(R.id.add_card_step2_number_tl)
    TextInputLayout addCardStep2CodeTl;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.add_card_step2_submit_btn)
    Button addCardStep2SubmitBtn;
    private Showapi.ShowapiResBodyBean bankInfo;
    private String cardInfo, userName;

    @Override
    protected void initView() {
        title.setText("添加银行卡");
        // Without extras there is no card to add, so the screen shows an error toast and closes
        // instead of reading fields.
        if (getIntent().getExtras() == null) {
            showShortToast("数据异常,请联系管理员");
            finish();
        } else {
            // bankInfo supplies the card number, bank name, card type and tel used on submit.
            bankInfo = (Showapi.ShowapiResBodyBean) getIntent().getExtras().getSerializable("result");
            cardInfo = getIntent().getExtras().getString("card");
            userName = getIntent().getExtras().getString("name");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_add_card_step2);
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void onCodeSent() {
        // The view becomes unclickable so no second code can be requested while the countdown
        // runs. onFinish of codeTimer makes it clickable again.
        tvCode.setClickable(false);
        tvCode.setBackgroundColor(getResources().getColor(R.color.bg_main));
        // The timer is started only after the presenter reports a successful send, not when the
        // view is tapped.
        codeTimer.start();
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

    /**
     * This delegates to buildPresenter, which must return an AddCardStep2Presenter because onClick
     * casts presenter to that type.
     */
    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onAddSuccess() {
        showShortToast("添加成功");
        finish();
        // Step 1 is closed as well, so the user does not land back on the earlier step of a flow
        // that has already finished.
        ActivityStack.getInstance().finishActivitiesByClass(AddCardStep1Activity.class);
    }

    protected AddCardStep2Presenter buildPresenter() {
        return new AddCardStep2Presenter();
    }

    @OnClick({R.id.tv_code, R.id.add_card_step2_submit_btn, R.id.actionbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // A code is requested only for a non-empty entry of exactly 11 characters that
                // PhoneUtils takes for a mobile number. Anything else gets a snackbar.
                if (EditTextUtils.isEmpty(addCardStep2PhoneEt)) {
                    // An empty phone field gets its own message, separate from the wrong-format
                    // message below.
                    Snackbar.make(findViewById(R.id.add_card2_root_view), "请输入手机号", Snackbar.LENGTH_LONG).show();
                } else if (addCardStep2PhoneEt.getText().length() == 11 && !PhoneUtils.isInvalid(addCardStep2PhoneEt.getText().toString())) {
                    ((AddCardStep2Presenter) presenter).requestVerifyCode(addCardStep2PhoneEt.getText().toString());
                } else {
                    Snackbar.make(findViewById(R.id.add_card2_root_view), "请输入正确的手机号", Snackbar.LENGTH_LONG).show();
                }
                break;
            // Submit repeats the phone check and also needs a non-empty code. The card number and
            // the bank's tel come from bankInfo, and the card name is the bank name followed by the card
            // type.
            case R.id.add_card_step2_submit_btn:
                if (EditTextUtils.isEmpty(addCardStep2PhoneEt)) {
                    Snackbar.make(findViewById(R.id.add_card2_root_view), "请输入手机号", Snackbar.LENGTH_LONG).show();
                } else if (addCardStep2PhoneEt.getText().length() == 11 && !PhoneUtils.isInvalid(addCardStep2PhoneEt.getText().toString())) {
                    // The code field is checked only after the phone passes, so an empty code with
                    // a bad phone reports the phone first.
                    if (EditTextUtils.isEmpty(addCardStep2CodeEt)) {
                        Snackbar.make(findViewById(R.id.add_card2_root_view), "请输入验证码", Snackbar.LENGTH_LONG).show();
                    } else {
                        ((AddCardStep2Presenter) presenter).insertBankCard(
                                SpUtil.getString(getAppContext(), "worker_id"),
                                bankInfo.getCardNum(),
                                userName,
                                bankInfo.getBankName() + bankInfo.getCardType(),
                                addCardStep2PhoneEt.getText().toString().trim(),
                                addCardStep2CodeEt.getText().toString().trim(),
                                bankInfo.getTel());
                    }
                } else {
                    Snackbar.make(findViewById(R.id.add_card2_root_view), "请输入正确的手机号", Snackbar.LENGTH_LONG).show();
                }
                break;
            // The back action in the action bar simply closes this screen, without calling the
            // presenter.
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    /**
     * The countdown runs for 60000 ms with a tick each 1000 ms. The seconds label uses integer
     * division, so 59400 ms left shows 59.
     */
    CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // This restores the look that onCodeSent replaced: white text, the chosen background
            // drawable and the retry label.
            tvCode.setTextColor(getResources().getColor(R.color.white));
            tvCode.setBackground(getResources().getDrawable(R.drawable.bg_tag_chosen));
            tvCode.setText("重新获取");
            tvCode.setClickable(true);
        }
    };

}
