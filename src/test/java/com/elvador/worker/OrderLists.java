/*
 * Shared steps for the order-list tests. addCopies grows the Backend's orders table, and
 * filterFromTodayToToday drives the filter dialog. The two rows… methods wait on the list
 * adapter's count through Waits.until and return it for the calling test to assert.
 */
package com.elvador.worker;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend;

/**
 * A user's steps on the order lists (Order3, Order5, Order6), whose list, pull-down and filter
 * dialog share their ids, and the orders that fill a list past a page.
 */
public class OrderLists {
	/** Adds copies of the order as orders 100 onward, each with its own customer name: 客户0, 客户1 and on. */
	public static void addCopies(Backend backend, String orderId, int count) {
		for (int i = 0; i < count; i++) {
			// A new LinkedHashMap for each copy leaves the source row untouched and keeps its key
			// order. An unknown orderId makes find return null, and the constructor then throws.
			Map<String, Object> copy = new LinkedHashMap<>(backend.find("orders", "order_id", orderId));
			// Ids run "100", "101" and on, so two calls add rows that share ids.
			copy.put("order_id", String.valueOf(100 + i));
			copy.put("order_userName", "客户" + i);
			backend.table("orders").add(copy);
		}
	}

	/** Opens the filter and picks the type, then today as start and end: the dialog, not yet confirmed. */
	public static Dialog filterFromTodayToToday(Activity activity, int type) {
		activity.findViewById(R.id.actionbar_right).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(type).performClick();
		for (int field : new int[] {R.id.dialog_filter_start_time, R.id.dialog_filter_end_time}) {
			dialog.findViewById(field).performClick();
			ViewGroup root = dialog.findViewById(R.id.dialog_filter_root);
			// Each date field opens a picker as the root's last child, and tapping its "确定"
			// accepts the date it shows. If that button is missing, text returns null and this
			// line throws.
			Taps.text(root.getChildAt(root.getChildCount() - 1), "确定").performClick();
		}
		return dialog;
	}

	/** Once the rows are listed, installs from today to today down to one row, then a pull-down: the rows listed after it. */
	public static int rowsOfTodaysInstallsAfterAPullDown(Activity activity, int rows) throws Exception {
		RecyclerView list = activity.findViewById(R.id.platform_recycler);
		SwipeRefreshLayout refresh = activity.findViewById(R.id.platform_refresh);
		// Waits for the unfiltered first load, so that its rows are not mistaken for the filter's
		// result.
		Waits.until(() -> list.getAdapter().getItemCount() == rows);

		filterFromTodayToToday(activity, R.id.dialog_screen_install).findViewById(R.id.dialog_filter_confirm).performClick();
		Waits.until(() -> list.getAdapter().getItemCount() == 1);

		Taps.pull(refresh);
		// The count taken once the refresh ends shows whether the pull-down kept today's install
		// filter.
		Waits.until(() -> !refresh.isRefreshing());
		return list.getAdapter().getItemCount();
	}

	/** Two pages of ten by scrolling, away from the screen and back, then the end again: the rows listed at last. */
	public static int rowsAfterAReturn(ActivityController<? extends Activity> controller) {
		RecyclerView list = controller.get().findViewById(R.id.platform_recycler);
		SwipeRefreshLayout refresh = controller.get().findViewById(R.id.platform_refresh);
		Waits.until(() -> list.getAdapter().getItemCount() == 10);
		Taps.scrollToTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() == 20);
		// Pausing through to resuming again runs the lifecycle of leaving the screen and coming
		// back; the next wait lets any refresh started by that finish.
		controller.pause().stop().restart().start().resume();
		Waits.until(() -> !refresh.isRefreshing());
		Taps.scrollToTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() > 20);
		return list.getAdapter().getItemCount();
	}
}
