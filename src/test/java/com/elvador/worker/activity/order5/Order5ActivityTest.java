package com.elvador.worker.activity.order5;

import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.app.lib.util.SpUtil;
import com.elvador.worker.OrderLists;
import com.elvador.worker.R;
import com.elvador.worker.Taps;
import com.elvador.worker.Waits;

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
		Map<String, Object> today = new HashMap<>(backend.find("orders", "order_id", "6"));
		today.put("order_id", "100");
		today.put("order_goTime", "today 10:00");
		backend.table("orders").add(today);
		Order5Activity activity = Robolectric.buildActivity(Order5Activity.class).setup().get();
		RecyclerView list = activity.findViewById(R.id.platform_recycler);
		SwipeRefreshLayout refresh = activity.findViewById(R.id.platform_refresh);
		Waits.until(() -> list.getAdapter().getItemCount() == 2);

		OrderLists.filterFromTodayToToday(activity, R.id.dialog_screen_install).findViewById(R.id.dialog_filter_confirm).performClick();
		Waits.until(() -> list.getAdapter().getItemCount() == 1);

		Taps.pull(refresh);
		Waits.until(() -> !refresh.isRefreshing());
		assertEquals(1, list.getAdapter().getItemCount());
	}

	/** 25 orders to accept: two pages, back from a detail, the end again brings the last 5, none twice. */
	@Test
	public void afterAReturnLoadMoreGoesOnFromTheNextPage() {
		Map<String, Object> order = backend.find("orders", "order_id", "6");
		for (int id = 100; id < 124; id++) {
			Map<String, Object> copy = new HashMap<>(order);
			copy.put("order_id", String.valueOf(id));
			backend.table("orders").add(copy);
		}
		assertEquals(25, OrderLists.rowsAfterAReturn(Robolectric.buildActivity(Order5Activity.class).setup()));
	}
}
