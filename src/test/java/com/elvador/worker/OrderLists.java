package com.elvador.worker;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A user's steps on the order lists (Order3, Order5, Order6), whose list, pull-down and filter dialog share their ids. */
public class OrderLists {
	/** Opens the filter and picks the type, then today as start and end: the dialog, not yet confirmed. */
	public static Dialog filterFromTodayToToday(Activity activity, int type) {
		activity.findViewById(R.id.actionbar_right).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(type).performClick();
		for (int field : new int[] {R.id.dialog_filter_start_time, R.id.dialog_filter_end_time}) {
			dialog.findViewById(field).performClick();
			ViewGroup root = dialog.findViewById(R.id.dialog_filter_root);
			Taps.text(root.getChildAt(root.getChildCount() - 1), "确定").performClick();
		}
		return dialog;
	}

	/** Two pages of ten by scrolling, away from the screen and back, then the end again: the rows listed at last. */
	public static int rowsAfterAReturn(ActivityController<? extends Activity> controller) {
		RecyclerView list = controller.get().findViewById(R.id.platform_recycler);
		SwipeRefreshLayout refresh = controller.get().findViewById(R.id.platform_refresh);
		Waits.until(() -> list.getAdapter().getItemCount() == 10);
		Taps.scrollToTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() == 20);
		controller.pause().stop().restart().start().resume();
		Waits.until(() -> !refresh.isRefreshing());
		Taps.scrollToTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() > 20);
		return list.getAdapter().getItemCount();
	}
}
