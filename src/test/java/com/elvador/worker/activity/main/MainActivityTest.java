/*
 * Tests how the main screen reacts to JPush broadcasts. A message shows the red dot; an opened
 * notification starts the screen again on the message tab; a received notification shows the dot
 * and also reloads the news list. Each test stores worker 1 and an empty userInfo JSON before
 * building the activity. push sends a broadcast and idles the main looper so the receivers run
 * before the assertions. dotShown draws the dot view onto a bitmap canvas and asks Robolectric's
 * legacy canvas shadow whether a circle was drawn.
 */
package com.elvador.worker.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		Context context = RuntimeEnvironment.getApplication();
		SpUtil.putString(context, "worker_id", "1");
		// An empty JSON object is stored so that userInfo is present.
		SpUtil.putString(context, "userInfo", "{}");
	}

	/** ButterKnife takes clicks again only once the main looper has run: leave that run to no later test. */
	@After
	public void tearDown() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the dot layout draws its dot. */
	private static boolean dotShown(View dot) {
		// The bitmap only takes the draw; the shadow canvas records the drawing calls, and
		// hasDrawnCircle reads them.
		Canvas canvas = new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		dot.draw(canvas);
		return ((ShadowLegacyCanvas) Shadow.extract(canvas)).hasDrawnCircle();
	}

	/** Sends JPush's broadcast as JPush sends it, to the app's package, and runs its delivery. */
	private static void push(String action) {
		Context context = RuntimeEnvironment.getApplication();
		// setPackage limits delivery to receivers in this app.
		context.sendBroadcast(new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void jPushsBroadcastsShowTheMessageDotOrOpenTheMessageTab() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		push("cn.jpush.android.intent.MESSAGE_RECEIVED");
		assertTrue(dotShown(activity.findViewById(R.id.main_message_dot)));
		push("cn.jpush.android.intent.NOTIFICATION_OPENED");
		// This start is read from the application's shadow rather than the activity's.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// Extra id 1 is what startedWithIdOneItOpensOnTheMessageTab shows opens page 2.
		assertEquals(1, started.getIntExtra("id", 0));
	}

	@Test
	public void aPushShowsTheMessageDotAndReloadsTheNews() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView news = activity.findViewById(R.id.news_list);
		Waits.until(() -> news.getAdapter().getItemCount() == 5);
		View dot = activity.findViewById(R.id.main_message_dot);
		assertFalse(dotShown(dot));
		// A copy of push 1 under id 7 adds one news row, taking the count from 5 to 6.
		Map<String, Object> push = new HashMap<>(backend.find("pushes", "record_id", "1"));
		push.put("record_id", "7");
		backend.table("pushes").add(push);
		push("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
		assertTrue(dotShown(dot));
		Waits.until(() -> news.getAdapter().getItemCount() == 6);
		// Opening the message tab must clear the dot; the idle lets the click's work and the page
		// change run first.
		activity.findViewById(R.id.main_message_ll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dotShown(dot));
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.main_content)).getCurrentItem());
	}

	@Test
	public void startedWithIdOneItOpensOnTheMessageTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", 1);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.main_content)).getCurrentItem());
	}
}
