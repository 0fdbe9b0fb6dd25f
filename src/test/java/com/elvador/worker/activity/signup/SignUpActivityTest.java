/*
 * Robolectric tests cover sign-up. setUp builds the screen with a phone number, a matching
 * password pair and the agreement box ticked. Each test requests a texted code, reads it from the
 * backend's "smscodes" table and submits it. A correct code creates an active worker and stores
 * the encrypted password; a wrong code creates no worker.
 */
package com.elvador.worker.activity.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.webview.WebViewActivity;
import com.elvador.worker.utils.PasswordEncryptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
	/**
	 * The tests expect no worker row for this number until a sign-up succeeds.
	 */
	private static final String PHONE = "13800000009";
	private Backend backend;
	private SignUpActivity activity;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.sign_up_phone)).setText(PHONE);
		password("654321");
		((CheckBox) activity.findViewById(R.id.sign_up_checkbox)).setChecked(true);
	}

	/**
	 * Fills both password fields with the same value, so a mismatch between them is never what a
	 * test checks.
	 */
	private void password(String password) {
		((EditText) activity.findViewById(R.id.sign_up_password)).setText(password);
		((EditText) activity.findViewById(R.id.sign_up_password2)).setText(password);
	}

	@Test
	public void theTextedCodeSignsUpANewWorker() {
		activity.findViewById(R.id.sign_up_get_code).performClick();
		// The code button stops taking clicks once the request was sent, and by then the backend
		// holds the code row.
		Waits.until(() -> !activity.findViewById(R.id.sign_up_get_code).isClickable());
		((EditText) activity.findViewById(R.id.sign_up_code)).setText((String) backend.find("smscodes", "phone", PHONE).get("code"));
		// A three-character password is refused on the screen before any request is made, so no
		// loading dialog is left showing.
		password("123");
		activity.findViewById(R.id.sign_up_submit).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Lets the click listener take the next submit.
		shadowOf(Looper.getMainLooper()).idle();
		password("654321");
		activity.findViewById(R.id.sign_up_submit).performClick();
		Waits.until(activity::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Map<String, Object> worker = backend.find("workers", "worker_phone", PHONE);
		// A new worker starts with status "1".
		assertEquals("1", worker.get("worker_status"));
		// The backend row and the "password" preference both hold the encrypted form of the typed
		// password.
		assertEquals(new PasswordEncryptor().encrypt("654321"), worker.get("worker_password"));
		assertEquals(new PasswordEncryptor().encrypt("654321"), SpUtil.getString(activity, "password"));

		activity.findViewById(R.id.agreement).performClick();
		Intent agreement = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
		// Taps the agreement link; it must open the web view with the agreement page.
		assertEquals("http://app.example/cooperation/partner/h5/agreement.html", agreement.getStringExtra("url"));
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again only after the main looper has run
	}

	@Test
	public void aWrongCodeIsRefused() {
		activity.findViewById(R.id.sign_up_get_code).performClick();
		Waits.until(() -> !activity.findViewById(R.id.sign_up_get_code).isClickable());
		String code = (String) backend.find("smscodes", "phone", PHONE).get("code");
		((EditText) activity.findViewById(R.id.sign_up_code)).setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
		activity.findViewById(R.id.sign_up_submit).performClick();
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// No worker row was created for the phone.
		assertNull(backend.find("workers", "worker_phone", PHONE));
	}
}
