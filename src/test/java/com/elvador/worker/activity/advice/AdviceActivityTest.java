/*
 * Robolectric tests of sending a suggestion: text long enough reaches the Backend's suggestions
 * table, while a shorter text is refused before any request.
 */
package com.elvador.worker.activity.advice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.app.lib.util.SpUtil;
import com.app.lib.widget.LoadingDialog;
import com.elvador.worker.R;
import com.elvador.worker.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {
	private Backend backend;
	private AdviceActivity activity;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
		activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
	}

	/** ButterKnife takes clicks again only once the main looper has run: leave that run to no later test. */
	@After
	public void tearDown() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void send(String content) {
		((EditText) activity.findViewById(R.id.advice_content)).setText(content);
		((EditText) activity.findViewById(R.id.advice_name)).setText("张师傅");
		activity.findViewById(R.id.advice_btn).performClick();
	}

	@Test
	public void aSuggestionOfTwentyCharactersIsStoredWithThanks() {
		// This text has 24 characters, above the 20 that the refusal toast asks for.
		send("接单页面希望能按距离排序，方便安排上门路线，谢谢");
		// The loading dialog shows first, so the wait ends only once a different dialog, the
		// reply's, is the latest.
		Waits.until(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
		// get(0) relies on this test's row being the only one in the table.
		Map<String, Object> suggestion = backend.table("suggestions").get(0);
		assertEquals("1", suggestion.get("suggestion_workerId"));
		assertEquals("张师傅", suggestion.get("suggestion_userPhone"));
		assertTrue(String.valueOf(suggestion.get("suggestion_content")).startsWith("接单页面"));
	}

	@Test
	public void aShorterSuggestionIsNotSent() {
		send("太慢了");
		// The toast is checked without waiting, so the refusal happens within the click itself.
		assertEquals("请至少输入20字以上的意见", ShadowToast.getTextOfLatestToast());
		// An empty table means nothing was stored.
		assertEquals(0, backend.table("suggestions").size());
	}
}
