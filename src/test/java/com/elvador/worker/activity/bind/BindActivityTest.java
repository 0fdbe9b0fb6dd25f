/*
 * Robolectric tests of unbinding a worker from a store. Worker 1's bound store is listed, and
 * confirming the dialog clears the worker's worker_storeId at the Backend; worker 2 has no store
 * at all.
 */
package com.elvador.worker.activity.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
	}

	private BindActivity open(String workerId) {
		// The id is stored before the activity is built, so the screen loads that worker's store.
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", workerId);
		return Robolectric.buildActivity(BindActivity.class).setup().get();
	}

	/** The bound store's row, once it has come, with its unbind button tapped and confirmed. */
	private BindActivity unbind() {
		BindActivity activity = open("1");
		RecyclerView list = activity.findViewById(R.id.bind_list);
		// A view holder at position 0 means the reply has been bound into the list.
		Waits.until(() -> list.findViewHolderForAdapterPosition(0) != null);
		assertEquals("南山门店", ((TextView) list.getChildAt(0).findViewById(R.id.bind_name)).getText().toString());
		list.getChildAt(0).findViewById(R.id.bind_btn).performClick();
		// Returns with the confirmation dialog open, so each test can change the Backend before it
		// confirms.
		return activity;
	}

	@Test
	public void theBoundStoreIsUnboundAfterItsConfirmation() {
		BindActivity activity = unbind();
		Taps.button(ShadowDialog.getLatestDialog(), "确定");
		Waits.until(activity::isFinishing);
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", backend.find("workers", "worker_id", "1").get("worker_storeId"));
	}

	@Test
	public void aStoreUnboundMeanwhileCannotBeUnbound() {
		BindActivity activity = unbind();
		// Clearing the store id between the dialog and its confirmation makes the unbind fail at
		// the Backend, and the toast below reports that.
		backend.find("workers", "worker_id", "1").put("worker_storeId", "");
		Taps.button(ShadowDialog.getLatestDialog(), "确定");
		Waits.until(() -> "解绑失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed unbind leaves the screen open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aWorkerWithoutAStoreIsToldSo() {
		BindActivity activity = open("2");
		Waits.until(() -> "您暂时还没有被商家绑定".equals(ShadowToast.getTextOfLatestToast()));
		// No rows are listed for a worker without a store.
		assertEquals(0, ((RecyclerView) activity.findViewById(R.id.bind_list)).getAdapter().getItemCount());
	}
}
