/*
 * Builds WebViewActivity with no intent, so it is given no page, and checks that setup leaves it
 * finishing with the data-error toast. The controller is then paused, stopped and destroyed, so
 * the finished activity's teardown also runs inside the test.
 */
package com.elvador.worker.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	@Test
	public void openedWithoutAPageItClosesWithANotice() {
		ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class).setup();
		assertTrue(controller.get().isFinishing());
		assertEquals("数据异常,请联系管理员", ShadowToast.getTextOfLatestToast());
		controller.pause().stop().destroy();
	}
}
