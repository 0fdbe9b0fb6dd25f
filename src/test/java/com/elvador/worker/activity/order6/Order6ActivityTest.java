/*
 * Tests worker 1's completed-order list: one row loads, then the filter dialog set to measuring
 * orders from today to today empties it. The empty state must also hold after a pause and resume,
 * and reopening the dialog shows the type back on "all". OrderLists supplies the dialog setup and
 * the paging check shared with the other order lists.
 */
package com.elvador.worker.activity.order6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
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

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class Order6ActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
	}

	/**
	 * The completed orders, then the filter: measuring orders from today to today leaves none, over
	 * the old row, also when the screen comes back; the dialog opens again on "all".
	 */
	@Test
	public void theFilterSendsTypeAndDateRange() {
		ActivityController<Order6Activity> controller = Robolectric.buildActivity(Order6Activity.class).setup();
		Order6Activity activity = controller.get();
		RecyclerView list = activity.findViewById(R.id.platform_recycler);
		// The backend holds one completed order for this worker.
		Waits.until(() -> list.getChildCount() == 1);

		// The helper opens the filter, picks the measuring type and today's dates, and returns the
		// dialog so its fields can be read.
		Dialog dialog = OrderLists.filterFromTodayToToday(activity, R.id.dialog_screen_measure);
		assertEquals(((TextView) dialog.findViewById(R.id.dialog_filter_start_time)).getText(),
				((TextView) dialog.findViewById(R.id.dialog_filter_end_time)).getText());
		dialog.findViewById(R.id.dialog_filter_confirm).performClick();
		View empty = activity.findViewById(R.id.platform_empty_view);
		Waits.until(() -> empty.getVisibility() == View.VISIBLE);
		// Tapping where the old row was must start nothing, so the empty list keeps no click from
		// its former row.
		Taps.at(list.getChildAt(0));
		assertNull(shadowOf(activity).getNextStartedActivity());
		SwipeRefreshLayout refresh = activity.findViewById(R.id.platform_refresh);
		// A pause and resume brings the screen back. The wait for the spinner to stop, followed by
		// a still-visible empty view, shows that the reload kept the filter.
		controller.pause().resume();
		Waits.until(() -> !refresh.isRefreshing());
		assertEquals(View.VISIBLE, empty.getVisibility());

		// The same dialog object is opened again, and its type group must be back on "all".
		activity.findViewById(R.id.actionbar_right).performClick();
		Waits.until(() -> true); // ButterKnife takes clicks again only once the main looper has run
		assertEquals(R.id.dialog_screen_all, ((RadioGroup) dialog.findViewById(R.id.dialog_filter_type)).getCheckedRadioButtonId());
	}

	/** 25 completed orders: two pages, back from a detail, the end again brings the last 5, none twice. */
	@Test
	public void afterAReturnLoadMoreGoesOnFromTheNextPage() {
		// Twenty-four copies of order 7 plus the one order already there make the 25 rows the list
		// must end with.
		OrderLists.addCopies(backend, "7", 24);
		assertEquals(25, OrderLists.rowsAfterAReturn(Robolectric.buildActivity(Order6Activity.class).setup()));
	}
}
