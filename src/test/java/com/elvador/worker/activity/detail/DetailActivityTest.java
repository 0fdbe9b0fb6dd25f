/*
 * Drives the withdrawal records screen against the test backend, with worker 1 stored in shared
 * preferences, and reads row texts straight off the RecyclerView's laid-out children. The first
 * test checks the order, labels and states of the six records. The second adds a deposit of
 * another type and scrolls it into view, to check that a reused holder keeps nothing of its
 * earlier row. The tall h1000dp screen keeps all six rows laid out at once, so getChildAt can
 * reach every index.
 */
package com.elvador.worker.activity.detail;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Waits;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DetailActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		// Every test builds its activity after this, so the worker id is already stored when the
		// screen asks for its records.
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
	}

	@Test
	public void theRecordsListTheWithdrawalsNewestFirst() {
		DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
		RecyclerView list = activity.findViewById(R.id.detail_list);
		// The adapter fills asynchronously, so the count is awaited before any row is read.
		Waits.until(() -> list.getAdapter().getItemCount() == 6);
		assertEquals("提现(中国工商银行借记卡:0123)", text(list, 0, R.id.detail_item_type));
		assertEquals("￥120.00", text(list, 0, R.id.detail_item_money));
		// The states are listed from the newest record down. Index i matches row i only because
		// all six rows are on screen together.
		String[] states = {"申请中", "未通过", "申请中", "未通过", "已通过", "已通过"};
		for (int i = 0; i < states.length; i++) {
			assertEquals(states[i], text(list, i, R.id.detail_item_address));
		}
	}

	/**
	 * The short h300dp screen overrides the class qualifier, so the seventh row starts off screen
	 * and is bound only after scrolling.
	 */
	@Test
	@Config(qualifiers = "h300dp")
	public void aRowOfAnotherTypeShowsNothingOfTheRowItsHolderHeldBefore() {
		// Copying deposit 1 gives the new row every field the adapter reads, with only id, type
		// and time changed. The LinkedHashMap copy leaves the original row as it was.
		Map<String, Object> other = new LinkedHashMap<>(backend.find("deposits", "deposit_id", "1"));
		other.put("deposit_id", "7");
		other.put("deposit_type", "2");
		other.put("deposit_time", "1767139200000");
		backend.table("deposits").add(other);
		DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
		RecyclerView list = activity.findViewById(R.id.detail_list);
		Waits.until(() -> list.getAdapter().getItemCount() == 7);
		// Forty scrolls of 50 px move 2000 px, well past the 300dp screen, so position 6 ends up
		// bound into a holder that was used for an earlier row.
		for (int i = 0; i < 40; i++) {
			list.scrollBy(0, 50);
		}
		View row = list.findViewHolderForAdapterPosition(6).itemView;
		// Empty type and money texts show that the old holder's texts were cleared for a row of
		// another type.
		assertEquals("", ((TextView) row.findViewById(R.id.detail_item_type)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.detail_item_money)).getText().toString());
	}

	/**
	 * The child index equals the adapter position only while the list sits at its top, as it does
	 * in the first test.
	 */
	private static String text(RecyclerView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}
}
