/*
 * Lists the worker's bank cards in one of two modes read from the ways extra. Mode 1 manages
 * cards: the delete click type asks for confirmation and then deletes. Mode 2 picks a card: the
 * select click type records the card, marks it in use on the server, and then returns it to the
 * caller. BankCardPresenter makes the requests and calls back through BankCardView. The clicked
 * card and the result intent are kept in fields shared by the click listener, the confirmation
 * dialog and finishWithResult. The list loads at setup, on every resume and after a successful
 * delete; an account with no cards gets a dialog that offers to add one.
 */
package com.elvador.worker.activity.bankcard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.app.lib.base.Presenter;
import com.app.lib.util.OnItemClickListener;
import com.app.lib.util.SpUtil;
import com.app.lib.util.SpaceItemDecoration;
import com.elvador.worker.R;
import com.elvador.worker.activity.addcardstep1.AddCardStep1Activity;
import com.elvador.worker.adapter.BankCardAdapter;
import com.elvador.worker.ui.SlideRecyclerView;

import java.util.List;
import java.util.Map;

public class BankCardActivity extends BaseActivity implements BankCardContract.BankCardView {
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.actionbar_right)
    TextView actionbarRight;
    @BindView(R.id.bank_card_list)
    SlideRecyclerView bankCardList;
    @BindView(R.id.bank_card_refresh)
    SwipeRefreshLayout bankCardRefresh;

    /**
     * Stays 0 when no extras were passed; then neither mode's title nor its click handling
     * applies.
     */
    private int pageMode = 0;
    private BankCardAdapter adapter;
    /**
     * Reused for several dialogs; each use builds a fresh builder, so it carries no state from one
     * dialog to the next.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * The card from the last item click, a map of worker_bank_* values; the delete confirmation
     * button reads it later.
     */
    private Map<String, Object> selectedBank;
    /**
     * Built on selection in mode 2 and handed back by finishWithResult only once the server
     * accepts the choice.
     */
    private Intent resultIntent;
    /**
     * Created once and reused, so repeated no-card responses do not stack dialogs.
     */
    private AlertDialog noBankDialog;

    @Override
    protected void initView() {
        // Without extras an error dialog appears whose button closes the screen, but the setup
        // below still runs with pageMode 0.
        if (getIntent().getExtras() == null) {
            dialogBuilder = new AlertDialog.Builder(getAppContext());
            dialogBuilder.setTitle("温馨提示");
            dialogBuilder.setMessage("数据异常,请稍后重试");
            dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialogBuilder.show();
        } else {
            pageMode = getIntent().getExtras().getInt("ways");
        }
        actionbarRight.setText("添加");
        adapter = new BankCardAdapter();
        bankCardList.setLayoutManager(new LinearLayoutManager(getAppContext()));
        bankCardList.addItemDecoration(new SpaceItemDecoration(14));
        bankCardList.setAdapter(adapter);
        bankCardList.setMode(SlideRecyclerView.MODE_SLIDE);
        // Pull-to-refresh is turned off; reloads come from onResume and refreshList instead.
        bankCardRefresh.setEnabled(false);

        // Any value other than 1 or 2 leaves the title unchanged and never calls setSelectMode.
        switch (pageMode) {
            case 1:
                actionbarTitle.setText("银行卡管理");
                adapter.setSelectMode(false);
                break;
            case 2:
                actionbarTitle.setText("选择银行卡");
                adapter.setSelectMode(true);
                break;
        }
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int clickType, Object dataObject, int position) {
                // Unchecked cast: the adapter must hand over each row as a map.
                selectedBank = (Map<String, Object>) dataObject;
                switch (clickType) {
                    // Type 256 acts only in mode 2 and type 265 only in mode 1, so in mode 0 a
                    // click just records selectedBank.
                    case 256:
                        //选择银行卡模式
                        if (pageMode == 2) {
                            // The intent is filled before the server call because
                            // finishWithResult, reached from the presenter's success callback,
                            // sends it back. Each value is made text with "" +, so a missing key
                            // becomes the string null. The call that follows passes the bank id
                            // first and the worker id second, the reverse of deleteBankCard.
                            resultIntent = new Intent();
                            resultIntent.putExtra("worker_bank_tel", "" + selectedBank.get("worker_bank_tel"));
                            resultIntent.putExtra("worker_bank_name", "" + selectedBank.get("worker_bank_name"));
                            resultIntent.putExtra("worker_bank_number", "" + selectedBank.get("worker_bank_number"));
                            resultIntent.putExtra("worker_bank_id", "" + selectedBank.get("worker_bank_id"));
                            ((BankCardPresenter) presenter).setBankUseStatus(selectedBank.get("worker_bank_id").toString(), SpUtil.getString(getAppContext(), "worker_id"));
                        }
                        break;
                    case 265:
                        //删除银行卡模式
                        if (pageMode == 1) {
                            // Cancel has no listener and only closes the dialog; confirm deletes
                            // the card held in selectedBank.
                            dialogBuilder = new AlertDialog.Builder(getAppContext());
                            dialogBuilder.setTitle("温馨提示");
                            dialogBuilder.setMessage("确定删除当前银行卡?");
                            dialogBuilder.setNegativeButton("取消", null);
                            dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On a code of 0 the presenter calls refreshList, so the
                                    // deleted card disappears after a reload from the server.
                                    dialog.dismiss();
                                    ((BankCardPresenter) presenter).deleteBankCard(SpUtil.getString(getAppContext(), "worker_id"), selectedBank.get("worker_bank_id").toString());
                                }
                            });
                            dialogBuilder.show();
                        }
                        break;
                }
            }
        });
        ((BankCardPresenter) presenter).loadBankCards(SpUtil.getString(getAppContext(), "worker_id"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank_card);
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
    protected Presenter createPresenter() {
        return newPresenter();
    }

    protected BankCardPresenter newPresenter() {
        return new BankCardPresenter();
    }

    @Override
    public void showBankCards(List<Map<String, Object>> data) {
        // Replaces the adapter's rows with the data list from the server.
        adapter.setData(data);
    }

    @Override
    public void showNoBankDialog() {
        // Built the first time it is needed and not cancelable, so the user must choose. Cancel
        // closes this screen; confirm opens AddCardStep1Activity, and onResume reloads the list
        // when the user comes back.
        if (noBankDialog == null) {
            noBankDialog = new AlertDialog.Builder(getAppContext())
                    .setTitle("温馨提示")
                    .setMessage("您还没有绑定银行卡,请先绑定银行卡")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openActivity(AddCardStep1Activity.class);
                        }
                    }).create();
        }
        // Skips show while the dialog is already visible, for example when both the setup load and
        // a resume load report no cards.
        if (noBankDialog != null && !noBankDialog.isShowing()) {
            noBankDialog.show();
        }
    }

    @Override
    public void showErrorDialog(String msg) {
        // Each error gets a fresh builder, so the message passed in is the only one shown.
        dialogBuilder = new AlertDialog.Builder(getAppContext());
        dialogBuilder.setTitle("温馨提示");
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }

    /**
     * Called by the presenter after a successful delete; reloads using the stored worker id.
     */
    @Override
    public void refreshList() {
        ((BankCardPresenter) presenter).loadBankCards(SpUtil.getString(getAppContext(), "worker_id"));
    }

    /**
     * Sends result code 192 with the card details prepared on selection back to the caller, then
     * closes.
     */
    @Override public void finishWithResult() {
        setResult(192, resultIntent);
        finish();
    }

    @OnClick({R.id.actionbar_back, R.id.actionbar_right})
    public void onClick(View view) {
        // Back closes the screen; the right-hand action bar text opens AddCardStep1Activity in
        // either mode.
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.actionbar_right:
                openActivity(AddCardStep1Activity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the foreground, so a card added in
        // AddCardStep1Activity appears on return.
        if (getAppContext() != null) {
            ((BankCardPresenter) presenter).loadBankCards(SpUtil.getString(getAppContext(), "worker_id"));
        }
    }
}
