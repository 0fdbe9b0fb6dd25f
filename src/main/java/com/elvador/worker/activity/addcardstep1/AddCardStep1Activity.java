/*
 * Collects a card number and a holder name, checks that both are filled, and asks
 * AddCardStep1Presenter to look the number up. The presenter answers through the view methods.
 * Loading and toasts go to BaseActivity's helpers. A known card arrives in onCardFound, which
 * opens step 2 with the lookup result and the trimmed inputs in a Bundle.
 */
package com.elvador.worker.activity.addcardstep1;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.elvador.worker.R;
import com.elvador.worker.activity.addcardstep2.AddCardStep2Activity;
import com.elvador.worker.bean.Showapi;
import com.elvador.worker.utils.EditTextUtils;

/**
 * First step of adding a bank card: the card number and the holder's name. The number is looked
 * up, and a known card goes on to step 2. This screen stays open below step 2, which closes it
 * once the card is added.
 */
public class AddCardStep1Activity extends BaseActivity<AddCardStep1Contract.AddCardStep1View, AddCardStep1Presenter> implements AddCardStep1Contract.AddCardStep1View {
	@BindView(R.id.actionbar_title)
	TextView title;
	@BindView(R.id.add_card_step1_number_et)
	EditText addCardStep1NumberEt;
	@BindView(R.id.add_card_step1_name_et)
	EditText addCardStep1NameEt;

	@Override
	protected void initView() {
		title.setText("添加银行卡");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_card_step1);
	}

	@Override
	protected Context getAppContext() {
		return this;
	}

	@Override
	protected AddCardStep1Presenter createPresenter() {
		return new AddCardStep1Presenter();
	}

	@Override
	public void showToast(String msg) {
		showShortToast(msg);
	}

	@Override
	public void showLoading() {
		showLoadingDialog();
	}

	@Override
	public void hideLoading() {
		hideLoadingDialog();
	}

	@Override
	public void onCardFound(Showapi.ShowapiResBodyBean result, String card, String name) {
		Bundle bundle = new Bundle();
		// putSerializable compiles only because ShowapiResBodyBean is Serializable. The keys are
		// plain strings, so renaming one means changing it wherever the bundle is read.
		bundle.putSerializable("result", result);
		bundle.putString("card", card);
		bundle.putString("name", name);
		openActivityWithBundle(AddCardStep2Activity.class, bundle);
	}

	@OnClick({R.id.add_card_step1_next_btn, R.id.actionbar_back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.add_card_step1_next_btn:
				// The number is checked before the name, so with both fields empty only the number
				// prompt shows. Each prompt is a long Snackbar anchored to the screen's root view.
				if (EditTextUtils.isEmpty(addCardStep1NumberEt)) {
					Snackbar.make(findViewById(R.id.add_card1_root_view), "请输入银行卡号", Snackbar.LENGTH_LONG).show();
				} else if (EditTextUtils.isEmpty(addCardStep1NameEt)) {
					Snackbar.make(findViewById(R.id.add_card1_root_view), "请输入持卡人姓名", Snackbar.LENGTH_LONG).show();
				} else {
					// Trimmed values are sent, so " 6222 " is looked up as "6222", and the same
					// trimmed text later goes to step 2.
					presenter.queryBankCard(addCardStep1NumberEt.getText().toString().trim(),
							addCardStep1NameEt.getText().toString().trim());
				}
				break;
			case R.id.actionbar_back:
				finish();
				break;
		}
	}
}
