/*
 * Tests the Self tab of MainActivity. setUp stores the worker id, a userInfo JSON with name, phone
 * and money, and the photo key "img", then builds the activity, opens the tab and runs the looper.
 * The tests check the shown fields, the screens the items open through open, clearing the cache,
 * and the permission check before feedback. tearDown runs the looper once more so no later test
 * inherits pending work.
 */
package com.elvador.worker.fragment.self;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.about.AboutActivity;
import com.elvador.worker.activity.advice.AdviceActivity;
import com.elvador.worker.activity.bind.BindActivity;
import com.elvador.worker.activity.evaluate.EvaluateActivity;
import com.elvador.worker.activity.main.MainActivity;
import com.elvador.worker.activity.self.SelfActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SelfFragmentTest {
	/**
	 * The application context, used both for SpUtil and for the cache directory the clear test
	 * fills.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		SpUtil.putString(context, "worker_id", "1");
		SpUtil.putString(context, "userInfo", "{\"worker_name\":\"张师傅\",\"worker_phone\":\"13800000001\",\"worker_money\":\"1000.00\"}");
		SpUtil.putString(context, "img", "head1.png");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.main_self_ll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** ButterKnife takes clicks again only once the main looper has run: leave that run to no later test. */
	@After
	public void tearDown() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the Self tab's item and gives the screen that it opens. */
	private String open(int id) {
		// The looper is run after the click so the next click in the same test is taken.
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theTabShowsTheWorkersCountsBalanceAndPhoto() {
		// The balance comes from userInfo's 1000.00, framed as "￥…元"; the wait covers both it and
		// the rating "3.0分" before the other fields are read.
		Waits.until(() -> text(R.id.self_money).equals("￥1000.00元") && text(R.id.self_order_appraise).equals("3.0分"));
		assertEquals("1", text(R.id.self_order_num));
		assertEquals("50.00元", text(R.id.self_order_money));
		assertEquals("张师傅", text(R.id.self_name));
		assertEquals("13800000001", text(R.id.self_phone));
		// The photo named by "img" arrives later than the texts, so it has its own wait.
		Waits.until(() -> ((ImageView) activity.findViewById(R.id.self_img)).getDrawable() != null);
	}

	@Test
	public void theTabsItemsOpenTheirScreens() {
		assertEquals(SelfActivity.class.getName(), open(R.id.self_banner));
		assertEquals(BindActivity.class.getName(), open(R.id.self_bind));
		assertEquals(EvaluateActivity.class.getName(), open(R.id.self_evaluate));
		assertEquals(AboutActivity.class.getName(), open(R.id.about_us));
		// The started AboutActivity is not run by Robolectric, so one is built here to read its
		// version text.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
	}

	@Test
	public void clearingTheCacheEmptiesItAndTellsHowMuch() throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "old"))) {
			// 3 × 1024 × 1024 = 3,145,728 zero bytes, which the toast must show as "3.00MB", so MB
			// here means 1024² bytes.
			out.write(new byte[3 * 1024 * 1024]);
		}
		activity.findViewById(R.id.clear_cache).performClick();
		// Idles a second of looper time so the delayed clear and its toast run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("已清理3.00MB", ShadowToast.getTextOfLatestToast());
		// The cache directory must end empty, the written file included.
		assertEquals(0, context.getCacheDir().listFiles().length);
	}

	@Test
	public void feedbackOpensWithItsPermissionsOrAsksForThem() {
		// With all four granted, the click asks for nothing and starts AdviceActivity straight
		// away.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
		activity.findViewById(R.id.self_advice).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(activity).getLastRequestedPermission());
		assertEquals(AdviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Denying one permission makes the next click ask again with request code 2, for all four
		// permissions and not just the missing one.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(RECORD_AUDIO);
		activity.findViewById(R.id.self_advice).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		assertEquals(Arrays.asList(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO), Arrays.asList(request.requestedPermissions));
	}
}
