/*
 * Drives the withdrawal screen for worker "1" against the backend. The handle kept from
 * Backend.start is read afterwards to check the rows that a request changed. setUp builds the
 * activity and waits for both the balance and the default card before any test acts. One test
 * swaps the card through the card picker and withdraws 100. The other asks for more than the
 * balance and expects nothing stored.
 */
package com.elvador.worker.activity.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lib.util.SpUtil;
import com.app.lib.widget.LoadingDialog;
import com.elvador.worker.R;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.bankcard.BankCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest {
	private Backend backend;
	private WithDrawActivity activity;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
		activity = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
		// The card name shows the "请选择银行卡" prompt until a card has arrived, so both replies are in
		// once this holds.
		Waits.until(() -> text(R.id.with_draw_wallet).endsWith("元") && !"请选择银行卡".equals(text(R.id.bank_card_item_name)));
		// Both replies being in, no loading dialog may still be up.
		assertFalse(loadingShown());
	}

	@Test
	public void aWithdrawalToAnotherPickedCardIsGrantedAndHeld() {
		assertEquals("1000.00元", text(R.id.with_draw_wallet));
		assertEquals("中国工商银行借记卡", text(R.id.bank_card_item_name));
		activity.findViewById(R.id.with_draw_header_rl).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The picker is built from the very intent that the withdrawal screen started for a
		// result, so it gets whatever extras that screen set.
		BankCardActivity picker = Robolectric.buildActivity(BankCardActivity.class, pick).setup().get();
		RecyclerView list = picker.findViewById(R.id.bank_card_list);
		// Worker 1 has two cards in the seed; position 1 is the second, which the later checks
		// expect as id "2", tail 7890.
		Waits.until(() -> list.getChildCount() == 2);
		list.getChildAt(1).findViewById(R.id.bank_card_item).performClick();
		Waits.until(picker::isFinishing);
		// Separately built activities don't pass results to each other here, so the picker's
		// result code and intent are handed back by hand under the same request intent.
		shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("尾号:7890", text(R.id.bank_card_item_account));

		withdraw("100");
		// The latest dialog stops being the LoadingDialog once the submit request has finished.
		Waits.until(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
		assertFalse(loadingShown());
		// 1000.00 − 100 = 900.00. The new deposit is id 7 because the seed holds six, as the
		// refusal test confirms, and it points at card 2 with the picked card's useStatus now "1".
		assertEquals("900.00", backend.find("workers", "worker_id", "1").get("worker_money"));
		assertEquals("2", backend.find("deposits", "deposit_id", "7").get("worker_bank_id"));
		assertEquals("100.00", backend.find("deposits", "deposit_id", "7").get("deposit_money"));
		assertEquals("1", backend.find("cards", "worker_bank_id", "2").get("worker_bank_useStatus"));
	}

	@Test
	public void moreThanTheBalanceIsRefused() {
		// One cent over the 1000.00 balance.
		withdraw("1000.01");
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("提现金额不能超过余额", ShadowToast.getTextOfLatestToast());
		assertFalse(loadingShown());
		// Still six rows, so nothing was inserted, and the balance below is untouched.
		assertEquals(6, backend.table("deposits").size());
		assertEquals("1000.00", backend.find("workers", "worker_id", "1").get("worker_money"));
	}

	private void withdraw(String money) {
		((EditText) activity.findViewById(R.id.with_draw_money)).setText(money);
		activity.findViewById(R.id.with_draw_submit_btn).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Scans every shown dialog, not just the latest, since another dialog may sit on top of a
	 * still-open loading one.
	 */
	private static boolean loadingShown() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof LoadingDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}
}
