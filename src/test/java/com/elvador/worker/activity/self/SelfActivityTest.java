/*
 * Robolectric tests cover the worker's own profile screen against a backend started for each test.
 * The signed-in worker is chosen through the "worker_id" preference before the screen is built, so
 * each id gives a different account state. The tests check the loaded profile and the avatar
 * upload from the image selector to the backend and the preferences. They also check the dialogs
 * shown for accounts not yet activated or abnormal, and the sign-out carried over to the login
 * screen. tearDown idles the main looper so that clicks left pending do not spill into the next
 * test.
 */
package com.elvador.worker.activity.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Taps;
import com.elvador.worker.Uploads;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.examine.ExamineActivity;
import com.elvador.worker.activity.login.LoginActivity;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SelfActivityTest {
	/**
	 * The application context: preferences written here are the ones the screens read.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private Backend backend;
	/**
	 * Set by open(), and null until a test calls it.
	 */
	private SelfActivity activity;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	/** ButterKnife takes clicks again only once the main looper has run: leave that run to no later test. */
	@After
	public void tearDown() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The id must be stored before the build, because setup already starts loading the profile.
	 */
	private void open(String workerId) {
		SpUtil.putString(context, "worker_id", workerId);
		activity = Robolectric.buildActivity(SelfActivity.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theProfileShowsTheWorkerAndTheCardInUse() {
		open("1");
		// Both the name and the card must have been shown before the other fields are compared.
		Waits.until(() -> text(R.id.account_name).equals("张师傅") && text(R.id.account_bank).equals("6222021234567890123"));
		assertEquals("安装", text(R.id.self_industry));
		assertEquals("广东省深圳市南山区科技园", text(R.id.self_address));
		assertEquals("440301199001011234", text(R.id.account_card));
		// The account status that was loaded is also saved to the preferences.
		assertEquals("3", SpUtil.getString(context, "accountStatus"));
	}

	@Test
	public void aNewAvatarIsUploadedAndStored() throws Exception {
		open("1");
		Waits.until(() -> text(R.id.account_name).equals("张师傅"));
		// Avatar uploads are expected under this zone, and the bucket assertion below reads it
		// back.
		Uploads.knowZone("sample");
		activity.findViewById(R.id.self_img_layout).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImgSelActivity.class.getName(), picker.getComponent().getClassName());
		// The row count before the pick is the index of the new upload row.
		int stored = backend.table("uploads").size();
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Uploads.pickedPhoto());
		Waits.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(stored + 1, backend.table("uploads").size());
		Object key = backend.table("uploads").get(stored).get("upload_key");
		assertEquals("sample", backend.table("uploads").get(stored).get("upload_bucket"));
		// The same key appears in three places: the upload row, the worker's head photo and the
		// "img" preference.
		assertEquals(key, backend.find("workers", "worker_id", "1").get("worker_headPhoto"));
		assertEquals(key, SpUtil.getString(context, "img"));
		// The screen shows the photo itself, 4:3, from the picture host.
		ImageView avatar = activity.findViewById(R.id.self_img);
		// Width × 3 = height × 4 means a 4:3 image; for example, 640 × 480 gives 1920 = 1920.
		Waits.until(() -> avatar.getDrawable() != null && avatar.getDrawable().getIntrinsicWidth() * 3 == avatar.getDrawable().getIntrinsicHeight() * 4);
	}

	@Test
	public void aPickedFileThatIsNoPictureEndsTheUploadWithANotice() throws Exception {
		// As on a phone: a file that holds no picture decodes to none.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		open("1");
		Waits.until(() -> text(R.id.account_name).equals("张师傅") && text(R.id.account_bank).equals("6222021234567890123"));
		activity.findViewById(R.id.self_img_layout).performClick();
		// The temp file is created but never written, so it holds no picture.
		Intent picked = new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(File.createTempFile("photo", ".png").getPath())));
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
		Waits.until(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		// The refresh indicator must have stopped once the upload failed.
		assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.self_refresh)).isRefreshing());
	}

	@Test
	public void aWorkerNotYetActivatedIsOfferedTheForm() {
		// Worker "2" is not yet activated; confirming the dialog must open the examine form.
		open("2");
		Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Taps.button(ShadowDialog.getLatestDialog(), "确定");
		assertEquals(ExamineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAbnormalAccountIsSignedOut() {
		// Worker "3" has an abnormal account; the test starts signed in so that clearing the flag
		// is visible.
		SpUtil.putBoolean(context, "loginStatus", true);
		open("3");
		Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Taps.button(ShadowDialog.getLatestDialog(), "确定");
		assertFalse(SpUtil.getBoolean(context, "loginStatus"));
		assertTrue(SpUtil.getBoolean(context, "loginOut"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loggingOutReturnsToTheLoginWithoutLoggingInAgain() {
		// Saved credentials and flags as they are after a login; signing out must keep the phone
		// but not refill the password.
		SpUtil.putString(context, "phone", "13800000001");
		SpUtil.putString(context, "password", "123456");
		SpUtil.putBoolean(context, "update", true);
		SpUtil.putBoolean(context, "loginStatus", true);
		SpUtil.putBoolean(context, "loginOut", false);
		open("1");
		activity.findViewById(R.id.self_submit).performClick();
		// Runs the posted sign-out work before the test checks the finishing state and the next
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(SpUtil.getBoolean(context, "loginStatus"));
		assertTrue(SpUtil.getBoolean(context, "loginOut"));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Three seconds of main-looper time let any delayed automatic login run; the empty
		// password shows it did not sign in again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("13800000001", ((EditText) login.findViewById(R.id.login_phone)).getText().toString());
		assertEquals("", ((EditText) login.findViewById(R.id.login_password)).getText().toString());
	}

}
