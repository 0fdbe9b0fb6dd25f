/*
 * Tests the news page of the Message tab against the backend's pushes table. openNews stores the
 * worker id and an empty userInfo, opens the tab and runs the looper. It also sets the activity
 * and list fields, so waitForRows, row and stored are used only after it. The tests cover opening
 * rows, loading a second page, refreshing an empty list, deleting one message with its
 * confirmation, a delete the server refuses, and clearing by age.
 */
package com.elvador.worker.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Taps;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.main.MainActivity;
import com.elvador.worker.activity.orderdetail.OrderDetailActivity;
import com.elvador.worker.activity.wallet.WalletActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
	private Backend backend;
	private MainActivity activity;
	private RecyclerView list;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	/** ButterKnife takes clicks again only once the main looper has run: leave that run to no later test. */
	@After
	public void tearDown() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The worker's Message tab, news page, once its first reply has come. */
	private void openNews(String workerId) {
		Context context = RuntimeEnvironment.getApplication();
		SpUtil.putString(context, "worker_id", workerId);
		SpUtil.putString(context, "userInfo", "{}");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.main_message_ll).performClick();
		// Runs the tab switch so the news page exists before its list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		list = activity.findViewById(R.id.news_list);
	}

	private void waitForRows(int count) {
		// findViewHolderForAdapterPosition gives null for a row not laid out, so the wait also
		// needs row 0 to be bound before row is called.
		Waits.until(() -> list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(0) != null);
	}

	private View row(int position) {
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private boolean stored(String recordId) {
		// find returns null once the row is absent, which the delete tests check.
		return backend.find("pushes", "record_id", recordId) != null;
	}

	@Test
	public void theWorkersMessagesOpenTheWalletOrTheirOrder() {
		openNews("1");
		waitForRows(5);
		assertEquals(View.GONE, activity.findViewById(R.id.news_empty_view).getVisibility());
		// Row 0 is the "提现到账" message and opens the wallet; row 1 carries an order and opens its
		// detail with data "news" and the order id "1".
		assertEquals("提现到账", ((TextView) row(0).findViewById(R.id.message_item_name)).getText().toString());
		row(0).performClick();
		assertEquals(WalletActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		row(1).performClick();
		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("news", order.getStringExtra("data"));
		assertEquals("1", order.getStringExtra("id"));
	}

	@Test
	public void stoppingTwiceAtTheLastRowLoadsTheNextPageOnce() throws Exception {
		// Adds six pushes, ids 7 to 12, for worker 1, each with no order and its own time. With
		// the five seeded pushes, worker 1 has 11: a first page of 10, then 1 more.
		for (int i = 7; i <= 12; i++) {
			Map<String, Object> push = new HashMap<>();
			push.put("record_id", "" + i);
			push.put("record_workerId", "1");
			push.put("record_type", "2");
			push.put("record_orderId", "");
			push.put("record_time", "" + (1000000000000L + i));
			push.put("record_title", "余额变动");
			push.put("record_content", "订单结算已转入余额");
			backend.table("pushes").add(push);
		}
		openNews("1");
		waitForRows(10);
		// Two stops at the last row may send only one request for page two.
		Taps.stopTwiceAtTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() >= 11);
		// A second request's reply would have come by now.
		Thread.sleep(500);
		// Delivers any reply still queued, so a second page load would show in the count.
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly 11, since a second request would have appended the page again.
		assertEquals(11, list.getAdapter().getItemCount());
	}

	@Test
	public void pullingAnEmptyListLeavesTheEmptyView() throws Exception {
		// Worker "2" has no pushes in the seed, so both the first load and the pull return
		// nothing.
		openNews("2");
		SwipeRefreshLayout refresh = activity.findViewById(R.id.news_refresh);
		Taps.pull(refresh);
		Waits.until(() -> !refresh.isRefreshing());
		assertEquals(0, list.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.news_empty_view).getVisibility());
	}

	@Test
	public void oneMessageIsDeletedAfterItsConfirmation() {
		openNews("1");
		waitForRows(5);
		// Row 1 is record "2"; the long click opens the confirmation dialog whose "确定" sends the
		// delete.
		row(1).performLongClick();
		Taps.button(ShadowDialog.getLatestDialog(), "确定");
		Waits.until(() -> list.getAdapter().getItemCount() == 4);
		assertFalse(stored("2"));
	}

	@Test
	public void aMessageGoneFromTheServerCannotBeDeleted() {
		openNews("1");
		waitForRows(5);
		// Record 1 is removed on the server after it is listed, so its delete fails and the list
		// keeps all five rows.
		backend.table("pushes").remove(backend.find("pushes", "record_id", "1"));
		row(0).performLongClick();
		Taps.button(ShadowDialog.getLatestDialog(), "确定");
		Waits.until(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, list.getAdapter().getItemCount());
	}

	@Test
	public void clearingByAgeKeepsTheNewerMessages() {
		openNews("1");
		waitForRows(5);
		activity.findViewById(R.id.news_fab).performClick();
		// "半年以前" removes records 4 and 5 and leaves three rows; 1 to 3 stay.
		Taps.button(ShadowDialog.getLatestDialog(), "半年以前");
		Waits.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 3);
		assertFalse(stored("4"));
		assertFalse(stored("5"));

		// A clear that leaves nothing empties the list.
		for (String recordId : new String[] {"1", "2", "3"}) {
			// A time of "0" makes records 1 to 3 older than any cutoff, so the "一个月前" clear below
			// removes all that is left.
			backend.find("pushes", "record_id", recordId).put("record_time", "0");
		}
		activity.findViewById(R.id.news_fab).performClick();
		Taps.button(ShadowDialog.getLatestDialog(), "一个月前");
		Waits.until(() -> !stored("1") && list.getAdapter().getItemCount() == 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.news_empty_view).getVisibility());
	}
}
