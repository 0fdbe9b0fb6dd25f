/*
 * Tests login. open builds the activity and advances the main looper three seconds past the
 * splash. Most tests then wait for the "update" flag before logging in. The worker's status picks
 * the next screen: the main screen, activation, or an account notice with no screen at all. The
 * version tests show that an outdated version keeps login behind the update dialog, and that a
 * failed version check lets login through with only a network toast. nextStarted waits for the
 * next started intent and consumes it.
 */
package com.elvador.worker.activity.login;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.examine.ExamineActivity;
import com.elvador.worker.activity.main.MainActivity;
import com.elvador.worker.utils.PasswordEncryptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
	}

	/** The login screen past its splash. */
	private LoginActivity open() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Advancing three seconds of looper time runs the splash's delayed work, so the login form
		// is in front when the test types.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return activity;
	}

	private void logIn(LoginActivity activity, String phone, String password) {
		((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		activity.findViewById(R.id.login_submit).performClick();
	}

	private Intent nextStarted(LoginActivity activity) {
		Intent[] started = new Intent[1];
		// The array lets the lambda keep the intent it found, because getNextStartedActivity
		// removes it from the queue.
		Waits.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void anApprovedWorkerLogsInToTheMainScreenAndAgainOnTheNextStart() {
		LoginActivity activity = open();
		Waits.until(() -> SpUtil.getBoolean(activity, "update"));
		logIn(activity, "13800000001", "123456");
		assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertEquals("1", SpUtil.getString(activity, "worker_id"));
		assertTrue(SpUtil.getBoolean(activity, "loginStatus"));
		assertEquals(new PasswordEncryptor().encrypt("123456"), SpUtil.getString(activity, "password"));

		// A second launch, with the login saved by the first, must go straight to the main screen
		// without the form being filled.
		LoginActivity next = open();
		assertEquals(MainActivity.class.getName(), nextStarted(next).getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() {
		LoginActivity activity = open();
		Waits.until(() -> SpUtil.getBoolean(activity, "update"));
		logIn(activity, "13800000001", "654321");
		Waits.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theWorkerStatusChoosesActivationOrTheAccountNotice() {
		LoginActivity activity = open();
		Waits.until(() -> SpUtil.getBoolean(activity, "update"));
		logIn(activity, "13800000002", "123456");
		assertEquals(ExamineActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

		logIn(activity, "13800000003", "123456");
		// Worker 3's id is stored even though its status is rejected. Its change shows the
		// response has arrived, so the toast read next is that response's.
		Waits.until(() -> "3".equals(SpUtil.getString(activity, "worker_id")));
		assertEquals("账户状态异常，有疑问请联系管理员", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void anOutdatedVersionShowsTheUpdateDialogInsteadOfLoggingIn() {
		// Raising the backend's version name for type 2 to 1.1 makes the app's version outdated.
		backend.find("versions", "version_type", "2").put("version_name", "1.1");
		LoginActivity activity = open();
		Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("有新的版本发布了", shadowOf(dialog).getMessage());
		dialog.dismiss();
		logIn(activity, "13800000001", "123456");
		// After the first dialog is dismissed, a login attempt brings up a new update dialog
		// instead of logging in.
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aFailedVersionCheckTellsOfTheNetworkAndAsksForNoUpdate() {
		// With the version request failing, only the network toast appears, no update dialog
		// appears, and login goes through.
		backend.takeDown("#selectVersion");
		LoginActivity activity = open();
		Waits.until(() -> "网络错误，请稍后重试～～".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		logIn(activity, "13800000001", "123456");
		assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
