/*
 * Checks the wallet screen against the backend that setUp starts, with worker id "1" stored
 * through SpUtil before the activity is built so the screen's request names that worker. The test
 * waits for the balance and asserts it. It then clicks three views in turn and matches each
 * started activity's simple class name, reading the two arrays in step by index.
 */
package com.elvador.worker.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
	}

	@Test
	public void theWalletShowsTheBalanceAndLeadsToRecordsWithdrawingAndCards() {
		WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
		TextView balance = activity.findViewById(R.id.wallet_yue);
		Waits.until(() -> balance.getText().toString().endsWith("元"));
		assertEquals("1000.00元", balance.getText().toString());
		String[] screens = {"DetailActivity", "WithDrawActivity", "BankCardActivity"};
		int[] rows = {R.id.actionbar_right, R.id.wallet_crash, R.id.wallet_card};
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			// Runs what the click posted before the started intent is read and before the next
			// view is clicked.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			// Drops everything up to the last dot, so "a.b.DetailActivity" becomes
			// "DetailActivity" whatever package the screen lives in.
			assertEquals(screens[i], next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		}
	}
}
