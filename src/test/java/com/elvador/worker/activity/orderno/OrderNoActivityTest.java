package com.elvador.worker.activity.orderno;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Taps;
import com.elvador.worker.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderNoActivityTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
	}

	/** The install order to book; measuring leaves none, over its row; installing brings it back. */
	@Test
	public void theFilterKeepsTheOrdersOfTheServiceType() {
		OrderNoActivity activity = Robolectric.buildActivity(OrderNoActivity.class).setup().get();
		RecyclerView list = activity.findViewById(R.id.platform_recycler);
		View empty = activity.findViewById(R.id.platform_empty_view);
		Waits.until(() -> list.getChildCount() == 1);

		filter(activity, R.id.dialog_screen_measure);
		Waits.until(() -> empty.getVisibility() == View.VISIBLE);
		Taps.at(list.getChildAt(0));
		assertNull(shadowOf(activity).getNextStartedActivity());

		filter(activity, R.id.dialog_screen_install);
		Waits.until(() -> empty.getVisibility() == View.GONE && list.getAdapter().getItemCount() == 1);
	}

	private static void filter(OrderNoActivity activity, int type) {
		activity.findViewById(R.id.actionbar_right).performClick();
		Waits.until(() -> true); // ButterKnife takes clicks again only once the main looper has run
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(type).performClick();
		dialog.findViewById(R.id.dialog_filter_confirm).performClick();
	}
}
