/*
 * Feedback screen where the user types a suggestion and a contact field and submits them. The
 * click handler checks the length of the suggestion, then passes the worker id from shared
 * preferences and the trimmed text to AdvicePresenter. The presenter reports back through the
 * AdviceView methods here: the loading dialog, a toast, or the success dialog.
 */
package com.elvador.worker.activity.advice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.app.lib.base.BaseActivity;
import com.app.lib.base.Presenter;
import com.elvador.worker.R;
import com.elvador.worker.utils.EditTextUtils;
import com.app.lib.util.SpUtil;

public class AdviceActivity extends BaseActivity implements AdviceContract.AdviceView {
    @BindView(R.id.advice_content)
    EditText adviceContent;
    @BindView(R.id.advice_name)
    EditText adviceName;
    @BindView(R.id.actionbar_title)
    TextView title;

    @Override protected void initView() {
        title.setText("意见反馈");
    }

    /**
     * The layout set here has to contain every id that AdviceActivity_ViewBinding looks up,
     * because each of those lookups is required.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advice);
    }

    @Override public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override protected Context getAppContext() {
        return this;
    }

    /**
     * Delegates to newPresenter so a subclass can supply another AdvicePresenter; onClick casts
     * presenter back to AdvicePresenter, so whatever is returned must be one.
     */
    @Override protected Presenter createPresenter() {
        return newPresenter();
    }

    protected AdvicePresenter newPresenter() {
        return new AdvicePresenter();
    }

    @Override public void hideLoading() {
        super.hideLoadingDialog();
    }

    @Override public void showLoading() {
        super.showLoadingDialog();
    }

    @OnClick({R.id.advice_btn, R.id.actionbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.advice_btn:
                // Submission needs non-empty content of at least 20 characters; for example, 19
                // characters shows the toast and sends nothing, while 20 or more starts the
                // request with adviceName as the contact value.
                if (!EditTextUtils.isEmpty(adviceContent) && adviceContent.getText().toString().length() >= 20) {
                    ((AdvicePresenter) presenter).submitAdvice(SpUtil.getString(getAppContext(), "worker_id"), adviceContent.getText().toString().trim(), adviceName.getText().toString().trim());
                } else {
                    showShortToast("请至少输入20字以上的意见");
                }
                break;
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    /**
     * The presenter calls this only after a response code of 0; no button listener is attached, so
     * pressing the button triggers nothing further here and the screen stays open.
     */
    @Override public void showSuccessDialog() {
        new AlertView(
                "温馨提示",
                "感谢您的建议，我们将一如既往地为您服务",
                null,
                new String[]{
                        "确定"
                },
                null,
                getAppContext(),
                AlertView.Style.Alert,
                null
        ).show();
    }
}
