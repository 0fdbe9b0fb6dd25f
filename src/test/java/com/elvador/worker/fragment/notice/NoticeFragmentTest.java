/*
 * Tests the notice page, the second page of the Message tab's pager, against the backend's notices
 * table for worker "1". openNotices builds MainActivity, opens the tab, sets the pager to page 1
 * and runs the looper before looking up the list. The tests check the two seeded notices and their
 * order, an empty table after a pull, and that stopping twice at the end loads one more page, no
 * more.
 */
package com.elvador.worker.fragment.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Taps;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NoticeFragmentTest {
	private Backend backend;
	private MainActivity activity;
	private RecyclerView list;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		Context context = RuntimeEnvironment.getApplication();
		SpUtil.putString(context, "worker_id", "1");
		SpUtil.putString(context, "userInfo", "{}");
	}

	/** The Message tab, swiped to its second page: the notices. */
	private void openNotices() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.main_message_ll).performClick();
		((ViewPager) activity.findViewById(R.id.message_content)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		list = activity.findViewById(R.id.notice_list);
	}

	@Test
	public void theNoticesShowNewestFirst() {
		openNotices();
		// Waits for the holder at position 1 as well, so both rows are bound before row 0 is read.
		Waits.until(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
		assertEquals(View.GONE, activity.findViewById(R.id.notice_empty_view).getVisibility());
		View first = list.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("提现规则", ((TextView) first.findViewById(R.id.message_item_name)).getText().toString());
		// Notices show no delete control, unlike news rows.
		assertEquals(View.GONE, first.findViewById(R.id.message_item_del).getVisibility());
	}

	@Test
	public void anEmptyPageReachesNeitherTheListNorAToast() throws Exception {
		// Cleared before the activity is built, so the first load is already empty.
		backend.table("notices").clear();
		openNotices();
		SwipeRefreshLayout refresh = activity.findViewById(R.id.notice_refresh);
		Taps.pull(refresh);
		Waits.until(() -> !refresh.isRefreshing());
		assertEquals(0, list.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.notice_empty_view).getVisibility());
		// Null means no toast was shown at all during the test.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stoppingTwiceAtTheLastRowLoadsTheNextPageOnce() throws Exception {
		// Adds nine notices, ids 3 to 11, each with its own time. With the two seeded that makes
		// 11: a page of 10, then 1.
		for (int i = 3; i <= 11; i++) {
			Map<String, Object> notice = new HashMap<>();
			notice.put("publicinfo_id", "" + i);
			notice.put("publicinfo_title", "公告" + i);
			notice.put("publicinfo_content", "内容" + i);
			notice.put("publicinfo_time", "" + (1600000000000L + i));
			backend.table("notices").add(notice);
		}
		openNotices();
		Waits.until(() -> list.getAdapter().getItemCount() == 10);
		Taps.stopTwiceAtTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() >= 11);
		// A second request's reply would have come by now.
		Thread.sleep(500);
		// Delivers any reply still queued, so a duplicate second page would show in the count.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(11, list.getAdapter().getItemCount());
	}
}
