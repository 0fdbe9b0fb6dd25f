/*
 * Robolectric tests cover the list of orders waiting to be booked, against a backend started for
 * each test with worker "1" signed in. One test drives the service-type filter dialog and checks
 * the empty view and the row count. The other checks paging in tens, and checks that coming back
 * to the screen reloads the rows already shown before paging continues. Rows are read by binding a
 * fresh holder, so off-screen positions can be read too.
 */
package com.elvador.worker.activity.orderno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderNoActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
	}

	/** The install order to book; measuring leaves none, over its row; installing brings it back. */
	@Test
	public void theFilterKeepsTheOrdersOfTheServiceType() {
		// Setup starts the first page load, and the test then waits for the rows.
		OrderNoActivity activity = Robolectric.buildActivity(OrderNoActivity.class).setup().get();
		RecyclerView list = activity.findViewById(R.id.platform_recycler);
		View empty = activity.findViewById(R.id.platform_empty_view);
		// The seeded data has exactly one order to book.
		Waits.until(() -> list.getChildCount() == 1);

		filter(activity, R.id.dialog_screen_measure);
		Waits.until(() -> empty.getVisibility() == View.VISIBLE);
		// The tap lands where the old row was; nothing opens because the empty view lies over the
		// list.
		Taps.at(list.getChildAt(0));
		assertNull(shadowOf(activity).getNextStartedActivity());

		filter(activity, R.id.dialog_screen_install);
		// Both conditions must hold: the empty view is hidden again and the adapter holds the one
		// order.
		Waits.until(() -> empty.getVisibility() == View.GONE && list.getAdapter().getItemCount() == 1);
	}

	/**
	 * 35 orders to book come in pages of ten as the list scrolls; back from booking the first, the
	 * 30 rows shown reload without it and the last four follow them, each order once.
	 */
	@Test
	public void backOnTheScreenTheRowsShownReloadAndPagingGoesOnAfterThem() {
		// 34 copies of order 1 plus the original give 35 orders to book.
		OrderLists.addCopies(backend, "1", 34);
		ActivityController<OrderNoActivity> controller = Robolectric.buildActivity(OrderNoActivity.class).setup();
		RecyclerView list = controller.get().findViewById(R.id.platform_recycler);
		Waits.until(() -> list.getAdapter().getItemCount() == 10);
		Taps.scrollToTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() == 20);
		Taps.scrollToTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() == 30);

		controller.pause();
		// While the screen is paused, order 1 is booked with status "3", so the reload on resume
		// leaves it out and 34 orders remain.
		backend.find("orders", "order_id", "1").put("order_status", "3");
		controller.resume();
		// Row 0 shows the first copy's name once the reload has replaced the list.
		Waits.until(() -> "客户0".equals(name(list, 0)));
		Taps.scrollToTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() != 30);
		// The reload restores 30 rows, and the next page after them adds the remaining 4: 30 + 4 =
		// 34.
		assertEquals(34, list.getAdapter().getItemCount());
		Set<String> names = new HashSet<>();
		// All 34 names are distinct, so neither the reload nor the following page repeated an
		// order.
		for (int i = 0; i < 34; i++) {
			names.add(name(list, i));
		}
		assertEquals(34, names.size());
	}

	private static String name(RecyclerView list, int position) {
		// Binding a fresh holder reads the adapter's data for any position, even one not on
		// screen.
		RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
		list.getAdapter().bindViewHolder(row, position);
		return ((TextView) row.itemView.findViewById(R.id.order_item_name)).getText().toString();
	}

	private static void filter(OrderNoActivity activity, int type) {
		activity.findViewById(R.id.actionbar_right).performClick();
		Waits.until(() -> true); // ButterKnife takes clicks again only once the main looper has run
		// The filter dialog is the latest dialog shown after the action-bar click.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(type).performClick();
		dialog.findViewById(R.id.dialog_filter_confirm).performClick();
	}
}
