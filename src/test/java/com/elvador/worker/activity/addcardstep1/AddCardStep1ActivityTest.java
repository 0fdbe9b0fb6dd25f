/*
 * Robolectric tests of adding a bank card. Step one looks the number up at the Backend, and step
 * two is built from the intent that step one started. The SMS code is read straight from the
 * Backend's smscodes table, then submitted correctly or off by one.
 */
package com.elvador.worker.activity.addcardstep1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.addcardstep2.AddCardStep2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AddCardStep1ActivityTest {
	private Backend backend;
	private AddCardStep1Activity step1;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		// The worker id is stored before the activity is built, so it is already present while the
		// activity is created.
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
		step1 = Robolectric.buildActivity(AddCardStep1Activity.class).setup().get();
	}

	@Test
	public void aLookedUpCardIsAddedWithTheSmsCode() {
		AddCardStep2Activity step2 = toStep2("6222029876543210");
		// The phone number goes into add_card_step2_name_et, and the wait below finds the code
		// stored under this number.
		type(step2, R.id.add_card_step2_name_et, "13800000009");
		step2.findViewById(R.id.tv_code).performClick();
		Waits.until(() -> backend.find("smscodes", "phone", "13800000009") != null);
		type(step2, R.id.add_card_step2_number_et, "" + backend.find("smscodes", "phone", "13800000009").get("code"));
		step2.findViewById(R.id.add_card_step2_submit_btn).performClick();
		Waits.until(step2::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Step one finishes as well, so a completed add leaves neither screen open.
		assertTrue(step1.isFinishing());
		Map<String, Object> card = backend.find("cards", "worker_bank_number", "6222029876543210");
		// The bank name and service number come from the lookup, and the holder's name comes from
		// step one.
		assertEquals("中国工商银行借记卡", card.get("worker_bank_name"));
		assertEquals("95588", card.get("worker_bank_tel"));
		assertEquals("李师傅", card.get("worker_bank_userName"));
	}

	@Test
	public void anUnknownCardNumberStaysOnStep1() {
		lookUp("6200001111222233");
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("未查询到该银行卡信息，请核对卡号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(step1).getNextStartedActivity());
	}

	@Test
	public void aWrongSmsCodeAddsNoCard() {
		AddCardStep2Activity step2 = toStep2("6217009876543210");
		type(step2, R.id.add_card_step2_name_et, "13800000009");
		step2.findViewById(R.id.tv_code).performClick();
		Waits.until(() -> backend.find("smscodes", "phone", "13800000009") != null);
		String code = "" + backend.find("smscodes", "phone", "13800000009").get("code");
		// Example: the code "123456" becomes "123457", and "999999" wraps round to "000000", so
		// the typed code always differs from the real one.
		type(step2, R.id.add_card_step2_number_et, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
		step2.findViewById(R.id.add_card_step2_submit_btn).performClick();
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(backend.find("cards", "worker_bank_number", "6217009876543210"));
	}

	private void lookUp(String number) {
		type(step1, R.id.add_card_step1_number_et, number);
		type(step1, R.id.add_card_step1_name_et, "李师傅");
		step1.findViewById(R.id.add_card_step1_next_btn).performClick();
	}

	private AddCardStep2Activity toStep2(String number) {
		lookUp(number);
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the array keeps it. Robolectric
		// only records a start, so step two is built here from that intent.
		Waits.until(() -> (next[0] = shadowOf(step1).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(AddCardStep2Activity.class, next[0]).setup().get();
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		// Runs whatever the text change posted on the main looper before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
