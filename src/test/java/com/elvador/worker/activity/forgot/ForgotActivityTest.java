/*
 * Tests password reset for worker 2's phone. The code is requested, read back from the test
 * backend's smscodes table, and submitted with the new password entered twice. The new password
 * must end up encrypted both in shared preferences and on the worker's backend row.
 */
package com.elvador.worker.activity.forgot;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Waits;
import com.elvador.worker.utils.PasswordEncryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {
	@Test
	public void theTextedCodeSetsANewPassword() throws Exception {
		Backend backend = Backend.start();
		ForgotActivity activity = Robolectric.buildActivity(ForgotActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.forgot_phone)).setText("13800000002");
		activity.findViewById(R.id.forgot_get_code).performClick();
		// The code row exists only after the request reaches the backend, so it is awaited before
		// being read.
		Waits.until(() -> backend.find("smscodes", "phone", "13800000002") != null);
		((EditText) activity.findViewById(R.id.forgot_code)).setText((String) backend.find("smscodes", "phone", "13800000002").get("code"));
		((EditText) activity.findViewById(R.id.forgot_password)).setText("abcdef");
		((EditText) activity.findViewById(R.id.forgot_password2)).setText("abcdef");
		activity.findViewById(R.id.forgot_submit).performClick();
		Waits.until(activity::isFinishing);
		// Both checks compare with PasswordEncryptor output, so the encrypted form, not the plain
		// password, is what gets stored and sent.
		assertEquals(new PasswordEncryptor().encrypt("abcdef"), SpUtil.getString(activity, "password"));
		assertEquals(new PasswordEncryptor().encrypt("abcdef"), backend.find("workers", "worker_phone", "13800000002").get("worker_password"));
	}
}
