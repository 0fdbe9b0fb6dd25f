/*
 * Tests worker 1's list of orders to serve through the shared OrderLists helpers. One test checks
 * a date filter that survives a pull-down. The other checks that paging goes on from the right
 * page after returning from a detail screen.
 */
package com.elvador.worker.activity.order3;

import static org.junit.Assert.assertEquals;

import com.app.lib.util.SpUtil;
import com.elvador.worker.OrderLists;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class Order3ActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
	}

	/** Installing from today to today leaves today's install order; a pull-down keeps the dates. */
	@Test
	public void aRefreshKeepsTheFiltersDates() throws Exception {
		Order3Activity activity = Robolectric.buildActivity(Order3Activity.class).setup().get();
		assertEquals(1, OrderLists.rowsOfTodaysInstallsAfterAPullDown(activity, 4));
	}

	/** 25 orders to serve: two pages, back from a detail, the end again brings the last 5, none twice. */
	@Test
	public void afterAReturnLoadMoreGoesOnFromTheNextPage() {
		// Twenty-one copies of order 2 plus the four orders already there make the 25 rows the
		// list must end with.
		OrderLists.addCopies(backend, "2", 21);
		assertEquals(25, OrderLists.rowsAfterAReturn(Robolectric.buildActivity(Order3Activity.class).setup()));
	}
}
