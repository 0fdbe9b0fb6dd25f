/*
 * Robolectric test of the bank card list: worker 1's two cards load into the RecyclerView, and
 * deleting one after its confirmation removes both its row and its Backend record.
 */
package com.elvador.worker.activity.bankcard;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
	}

	@Test
	public void theCardsAreListedInUseFirstAndOneIsDeletedAfterConfirming() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class).putExtra("ways", 1);
		BankCardActivity activity = Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
		RecyclerView list = activity.findViewById(R.id.bank_card_list);
		// getChildAt indexes the laid-out row views, which match adapter positions only while
		// every row is on screen, as they are with two rows.
		Waits.until(() -> list.getChildCount() == 2);
		for (int row = 0; row < 2; row++) {
			ImageView icon = list.getChildAt(row).findViewById(R.id.bank_card_item_img);
			// Icons arrive asynchronously, so each row waits for its drawable before any text is
			// read.
			Waits.until(() -> icon.getDrawable() != null);
		}
		assertEquals("中国工商银行借记卡", text(list, 0, R.id.bank_card_item_name));
		assertEquals("尾号:7890", text(list, 1, R.id.bank_card_item_account));
		list.getChildAt(1).findViewById(R.id.bank_card_item_del).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Waits.until(() -> list.getChildCount() == 1);
		// The remaining card, with tail 0123, moves up to row 0.
		assertEquals("尾号:0123", text(list, 0, R.id.bank_card_item_account));
		// Card id "2" belonged to the deleted row, and the Backend no longer holds it.
		assertEquals(null, backend.find("cards", "worker_bank_id", "2"));
	}

	private static String text(RecyclerView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}
}
