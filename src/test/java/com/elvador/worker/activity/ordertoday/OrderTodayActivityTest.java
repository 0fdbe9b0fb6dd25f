/*
 * Robolectric tests cover the day view, which is a month calendar above the signed-in worker's
 * orders for the picked day. The first test checks today's list and the day marks, switching days,
 * opening a row, and the empty view for a day without orders. The second test checks paging in
 * tens and the reload when the screen resumes. Day cells are found by walking the calendar's view
 * tree, and rows are read through freshly bound holders.
 */
package com.elvador.worker.activity.ordertoday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.lib.util.SpUtil;
import com.elvador.worker.OrderLists;
import com.elvador.worker.R;
import com.elvador.worker.Taps;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.orderdetail.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderTodayActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
	}

	/**
	 * Today's orders and the marked days; another day's orders replace them, and a tap opens one;
	 * a day with none covers them.
	 */
	@Test
	public void theDayViewListsTheOrdersOfTheDayPicked() {
		// Gives order 2 a zero price; the reused-row check below depends on that row hiding its
		// price.
		backend.find("orders", "order_id", "2").put("order_price", "0");
		OrderTodayActivity activity = Robolectric.buildActivity(OrderTodayActivity.class).setup().get();
		RecyclerView list = activity.findViewById(R.id.rvScheduleList);
		Calendar today = Calendar.getInstance();
		// Four orders are seeded for today, and a bottom compound drawable (index 3) on today's
		// cell marks a day with orders.
		Waits.until(() -> list.getAdapter().getItemCount() == 4
				&& day(activity.findViewById(R.id.mcvCalendar), today.get(Calendar.DAY_OF_MONTH)).getCompoundDrawables()[3] != null);

		// A row reused from the order without a price shows the next order's price.
		RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
		// Binding position 1 first hides the price; rebinding the same holder to position 0 must
		// show it again.
		list.getAdapter().bindViewHolder(row, 1);
		list.getAdapter().bindViewHolder(row, 0);
		assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.order_item_price).getVisibility());

		Calendar other = (Calendar) today.clone();
		// Takes the next day, or two days back on the month's last day, so the day stays in the
		// shown month; for example, the 31st of a 31-day month gives the 29th.
		other.add(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) < other.getActualMaximum(Calendar.DAY_OF_MONTH) ? 1 : -2);
		day(activity.findViewById(R.id.mcvCalendar), other.get(Calendar.DAY_OF_MONTH)).performClick();
		// The seeded data has one order on that day.
		Waits.until(() -> list.getAdapter().getItemCount() == 1);

		list.getChildAt(0).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());

		// A day with no order: the empty view covers the previous day's row.
		int none = today.get(Calendar.DAY_OF_MONTH) + (today.get(Calendar.DAY_OF_MONTH) + 3 <= today.getActualMaximum(Calendar.DAY_OF_MONTH) ? 3 : -3);
		day(activity.findViewById(R.id.mcvCalendar), none).performClick();
		Waits.until(() -> activity.findViewById(R.id.rlNoTask).getVisibility() == View.VISIBLE);
		Taps.at(list.getChildAt(0));
		// The tap lands on the previous day's row position, and nothing opens because the empty
		// view covers it.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * 35 orders today come in pages of ten as the list scrolls; back from an order booked meanwhile,
	 * the 30 rows shown reload and the last five follow them, each order once.
	 */
	@Test
	public void backOnTheScreenTheRowsShownReloadAndPagingGoesOnAfterThem() {
		// 31 copies of order 4 plus today's four seeded orders make 35.
		OrderLists.addCopies(backend, "4", 31);
		ActivityController<OrderTodayActivity> controller = Robolectric.buildActivity(OrderTodayActivity.class).setup();
		RecyclerView list = controller.get().findViewById(R.id.rvScheduleList);
		Waits.until(() -> list.getAdapter().getItemCount() == 10);
		Taps.scrollToTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() == 20);
		Taps.scrollToTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() == 30);

		controller.pause();
		// Order 1 is booked while the screen is paused; the reload is seen when row 0's status
		// reads 待服务.
		backend.find("orders", "order_id", "1").put("order_status", "3");
		controller.resume();
		Waits.until(() -> "待服务".equals(text(list, 0, R.id.order_item_status)));
		Taps.scrollToTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() != 30);
		// The booked order stays in the day list, so all 35 show: the 30 reloaded rows plus the 5
		// that follow.
		assertEquals(35, list.getAdapter().getItemCount());
		Set<String> names = new HashSet<>();
		for (int i = 0; i < 35; i++) {
			names.add(text(list, i, R.id.order_item_name));
		}
		assertEquals(35, names.size());
	}

	/** A text of the row at the position, bound afresh. */
	private static String text(RecyclerView list, int position, int id) {
		RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
		list.getAdapter().bindViewHolder(row, position);
		return ((TextView) row.itemView.findViewById(id)).getText().toString();
	}

	/** The month view's cell for a day of the shown month. */
	private static TextView day(View view, int day) {
		// Matches a text view that shows the day number and is not light grey, so a same-numbered
		// cell drawn in grey in the same grid is skipped.
		if (view instanceof TextView && String.valueOf(day).contentEquals(((TextView) view).getText())
				&& ((TextView) view).getCurrentTextColor() != Color.LTGRAY) {
			return (TextView) view;
		}
		// Searches depth first, and the first match in child order wins; returns null when no cell
		// matches.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = day(((ViewGroup) view).getChildAt(i), day);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
