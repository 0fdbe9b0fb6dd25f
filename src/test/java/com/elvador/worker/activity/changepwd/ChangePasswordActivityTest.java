/*
 * Robolectric test of changing a password: given a correct old password and a matching new one,
 * the worker lands on the login screen logged out, and the Backend stores the new password's hash.
 */
package com.elvador.worker.activity.changepwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.login.LoginActivity;
import com.elvador.worker.utils.PasswordEncryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
	@Test
	public void theNewPasswordIsStoredAndTheWorkerLoggedOut() throws Exception {
		Backend backend = Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
		// loginStatus starts as true, so the false checked at the end shows that the change
		// cleared it.
		SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "loginStatus", true);
		ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.change_password_old_et)).setText("123456");
		((EditText) activity.findViewById(R.id.change_password_new_et)).setText("abcdef");
		((EditText) activity.findViewById(R.id.change_password_repeat_et)).setText("abcdef");
		activity.findViewById(R.id.change_password_btn).performClick();
		Intent[] started = new Intent[1];
		// getNextStartedActivity removes what it returns, so the array keeps the intent for the
		// asserts.
		Waits.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertFalse(SpUtil.getBoolean(activity, "loginStatus"));
		// The Backend holds the new password as PasswordEncryptor's SHA-256 hex digest, not as
		// plain text.
		assertEquals(new PasswordEncryptor().encrypt("abcdef"), backend.find("workers", "worker_id", "1").get("worker_password"));
	}
}
