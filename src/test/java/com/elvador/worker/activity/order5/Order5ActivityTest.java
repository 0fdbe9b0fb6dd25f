/*
 * Tests worker 1's list of orders to accept through the shared OrderLists helpers. One test checks
 * a date filter that survives a pull-down. The other checks that paging goes on from the right
 * page after returning from a detail screen.
 */
package com.elvador.worker.activity.order5;

import static org.junit.Assert.assertEquals;

import com.app.lib.util.SpUtil;
import com.elvador.worker.OrderLists;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class Order5ActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
	}

	/** Installing from today to today leaves the install order added for today; a pull-down keeps the dates. */
	@Test
	public void aRefreshKeepsTheFiltersDates() throws Exception {
		// Order 6 is copied as order 100 with a visit time today, so a filter from today to today
		// holds exactly one install order.
		Map<String, Object> today = new HashMap<>(backend.find("orders", "order_id", "6"));
		today.put("order_id", "100");
		today.put("order_goTime", "today 10:00");
		backend.table("orders").add(today);
		Order5Activity activity = Robolectric.buildActivity(Order5Activity.class).setup().get();
		assertEquals(1, OrderLists.rowsOfTodaysInstallsAfterAPullDown(activity, 2));
	}

	/** 25 orders to accept: two pages, back from a detail, the end again brings the last 5, none twice. */
	@Test
	public void afterAReturnLoadMoreGoesOnFromTheNextPage() {
		// Twenty-four copies of order 6 plus the one order already there make the 25 rows the list
		// must end with.
		OrderLists.addCopies(backend, "6", 24);
		assertEquals(25, OrderLists.rowsAfterAReturn(Robolectric.buildActivity(Order5Activity.class).setup()));
	}
}
