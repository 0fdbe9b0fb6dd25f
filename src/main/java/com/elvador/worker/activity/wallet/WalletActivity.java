/*
 * Shows the worker's wallet balance and sends taps to the detail, withdraw and bank-card screens.
 * On each resume it passes the worker id stored in SpUtil under "worker_id" to
 * WalletPresenter.loadBalance. The presenter then calls back into showLoading, hideLoading,
 * showToast and showBalance. The cast in onResume holds because providePresenter returns a
 * WalletPresenter from createPresenter.
 */
package com.elvador.worker.activity.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.app.lib.base.Presenter;
import com.elvador.worker.R;
import com.elvador.worker.activity.bankcard.BankCardActivity;
import com.elvador.worker.activity.detail.DetailActivity;
import com.elvador.worker.activity.withdraw.WithDrawActivity;
import com.app.lib.util.SpUtil;

public class WalletActivity extends BaseActivity implements WalletContract.WalletView {
    @BindView(R.id.wallet_yue)
    TextView walletYue;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // WalletActivity_ViewBinding looks up walletYue inside this layout, so the layout has to
        // be set before binding runs; initView leaves the fields alone.
        setContentView(R.layout.activity_wallet);
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
    }

    protected WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    @Override
    public void showBalance(String amount) {
        walletYue.setText(amount);
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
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

    @OnClick({R.id.actionbar_back, R.id.actionbar_right, R.id.wallet_crash, R.id.wallet_card})
    public void onClick(View view) {
        // One handler serves all four bound views by switching on the id; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.actionbar_right:
                openActivity(DetailActivity.class);
                break;
            case R.id.wallet_crash:
                openActivity(WithDrawActivity.class);
                break;
            case R.id.wallet_card:
                Bundle bundle = new Bundle();
                // Opens the card screen with "ways" set to 1; WithDrawActivity sends 2 under the
                // same key.
                bundle.putInt("ways",1);
                openActivityWithBundle(BankCardActivity.class,bundle);
                break;
        }
    }

    @Override
    protected void onResume() {
        // The balance is fetched in onResume rather than once at creation, so it is reloaded each
        // time the user comes back from the withdraw or card screens.
        super.onResume();
        ((WalletPresenter) presenter).loadBalance(SpUtil.getString(getAppContext(), "worker_id"));
    }
}
