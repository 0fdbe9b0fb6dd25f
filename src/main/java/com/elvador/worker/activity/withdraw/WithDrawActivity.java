/*
 * Lets a worker ask for a withdrawal from the wallet to a bank card. On each resume it asks
 * WithdrawPresenter for the balance and the bank-card status, and the presenter answers through
 * showBalance, showBankCard or showAddCardTip. bankId holds the chosen card. It is filled from the
 * first card the presenter returns or from the card picked in BankCardActivity under request code
 * 192. Submitting passes the worker id, the typed amount and bankId to depositMoney. The casts of
 * presenter hold because providePresenter returns a WithdrawPresenter.
 */
package com.elvador.worker.activity.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.app.lib.base.BaseActivity;
import com.app.lib.base.Presenter;
import com.elvador.worker.R;
import com.elvador.worker.activity.bankcard.BankCardActivity;
import com.elvador.worker.activity.detail.DetailActivity;
import com.elvador.worker.ui.CircleImageView;
import com.elvador.worker.utils.EditTextUtils;
import com.elvador.worker.utils.ImageLoader2;
import com.app.lib.util.SpUtil;

import java.util.List;
import java.util.Map;

public class WithDrawActivity extends BaseActivity implements WithDrawContract.WithDrawView {

    @BindView(R.id.actionbar_title)
    TextView title;
    @BindView(R.id.with_draw_img)
    CircleImageView withDrawImg;
    @BindView(R.id.bank_card_item_name)
    TextView bankCardItemName;
    @BindView(R.id.bank_card_item_account)
    TextView bankCardItemAccount;
    @BindView(R.id.with_draw_header_rl)
    RelativeLayout withDrawHeaderRl;
    @BindView(R.id.with_draw_money)
    EditText money;
    @BindView(R.id.with_draw_wallet)
    TextView leftMoney;
    /**
     * Stays null until showBankCard or onActivityResult sets a card.
     */
    private String bankId;
    /**
     * Balance text with the "元" suffix removed, set by showBalance.
     */
    private String balance;

    @Override
    protected void initView() {
        title.setText("提现");
        EditTextUtils.setupMoneyInput(money);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_with_draw);
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
    }

    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    public void showAddCardTip() {
        new AlertView("温馨提示", "请先添加银行卡或选择银行卡", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Any position other than -1 opens the card picker with "ways" 2 and request code
                // 192; the result comes back in onActivityResult.
                if (position != -1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ways", 2);
                    openActivityForResult(BankCardActivity.class, bundle, 192);
                }
            }
        }).show();
    }

    @Override
    public void showBankCard(List<Map<String, Object>> cards) {
        // Only the first card in the list is used; its worker_bank_tel value is put into the bank
        // logo's image name.
        ImageLoader2.load(context, "http://images.example//projects/demo/images/bank/bank_" + cards.get(0).get("worker_bank_tel") + ".png", withDrawImg);
        bankCardItemName.setText(cards.get(0).get("worker_bank_name") + "");
        String number = cards.get(0).get("worker_bank_number") + "";
        // Shows only the last four digits: "12345678" gives "5678".
        bankCardItemAccount.setText("尾号:" + number.substring(number.length() - 4, number.length()));
        bankId = cards.get(0).get("worker_bank_id") + "";
    }

    @Override
    public void showWithdrawTip(String message) {
        new AlertView("温馨提示", "您已申请提现，平台会在5个工作日内审批", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                openActivity(DetailActivity.class);
            }
        }).show();
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }

    @Override
    public void showBalance(String amount) {
        leftMoney.setText(amount);
        // Strips the suffix that WalletPresenter-style formatting adds: "88.00元" becomes "88.00".
        balance = amount.replace("元", "");
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
    }

    @Override
    protected Context getAppContext() {
        return this;
    }

    protected Presenter providePresenter() {
        return createPresenter();
    }

    @OnClick({R.id.actionbar_back, R.id.with_draw_submit_btn, R.id.with_draw_header_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.with_draw_header_rl:
                Bundle bundle = new Bundle();
                bundle.putInt("ways", 2);
                openActivityForResult(BankCardActivity.class, bundle, 192);
                break;
            case R.id.with_draw_submit_btn:
                // The card name label still holds the fixed prompt text until a card is shown, so
                // this check catches a submit made before any card was chosen.
                if("请选择银行卡".equals(bankCardItemName.getText().toString())){
                    new AlertView("温馨提示", "请选择银行卡", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, null).show();
                    return;
                }
                // The amount is trimmed only for this emptiness check; the untrimmed text is what
                // gets sent to depositMoney.
                if(TextUtils.isEmpty(money.getText().toString().trim())){
                    Snackbar.make(findViewById(R.id.with_draw_root_view), "请输入提现金额", Snackbar.LENGTH_LONG).show();
                    break;
                }
                ((WithdrawPresenter) presenter).depositMoney(SpUtil.getString(getAppContext(), "worker_id"),money.getText().toString(),bankId);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data under this request code is taken as the chosen card, whatever the
        // result code.
        if (requestCode == 192) {
            if (null != data) {
                ImageLoader2.load(context, "http://images.example//projects/demo/images/bank/bank_" + data.getStringExtra("worker_bank_tel") + ".png", withDrawImg);
                bankCardItemName.setText(data.getStringExtra("worker_bank_name") + "");
                String number = data.getStringExtra("worker_bank_number") + "";
                bankCardItemAccount.setText("尾号:" + number.substring(number.length() - 4, number.length()));
                bankId = data.getStringExtra("worker_bank_id");
            }else {
                // With no data and still no card on screen, the prompt reappears, and confirming
                // it reopens the picker.
                if("请选择银行卡".equals(bankCardItemName.getText().toString())){
                    showAddCardTip();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Android calls onActivityResult before onResume when returning from the picker, so both
        // loads run after a picked card has already been set.
        super.onResume();
        ((WithdrawPresenter) presenter).loadWorkerMoney(SpUtil.getString(getAppContext(), "worker_id"));
        ((WithdrawPresenter) presenter).loadBankStatus(SpUtil.getString(getAppContext(), "worker_id"));
    }
}
