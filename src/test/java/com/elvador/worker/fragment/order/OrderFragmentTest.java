/*
 * Tests the order tab of MainActivity, which shows a list chosen by the worker_system in userInfo.
 * With "1" from setUp, the platform list holds 4 orders, the tab at index 2 narrows it to 2, and
 * the keyword "王" sent with Enter narrows it to 1. With "2" the business list shows 3 orders.
 */
package com.elvador.worker.fragment.order;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
	@Before
	public void setUp() throws Exception {
		Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
		SpUtil.putString(RuntimeEnvironment.getApplication(), "userInfo", "{\"worker_id\":\"1\",\"worker_system\":\"1\"}");
	}

	/** A platform worker starts on the platform orders; a status tab and a keyword narrow them. */
	@Test
	public void platformOrdersByStatusAndKeyword() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_order_ll).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again only after the main looper has run
		RecyclerView list = main.findViewById(R.id.platform_recycler);
		Waits.until(() -> list.getAdapter().getItemCount() == 4);

		((TabLayout) main.findViewById(R.id.platform_tab_layout)).getTabAt(2).select();
		Waits.until(() -> list.getAdapter().getItemCount() == 2);

		EditText search = main.findViewById(R.id.platform_search);
		search.setText("王");
		// Only the key-down of Enter is sent; the search starts on it with the text already set.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Waits.until(() -> list.getAdapter().getItemCount() == 1);
	}

	@Test
	public void businessOrdersOnTheFirstSegment() {
		// Replaces setUp's userInfo before MainActivity is built, since the worker_system is read
		// when the tab is set up.
		SpUtil.putString(RuntimeEnvironment.getApplication(), "userInfo", "{\"worker_id\":\"1\",\"worker_system\":\"2\"}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_order_ll).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again only after the main looper has run
		RecyclerView list = main.findViewById(R.id.business_recycler);
		Waits.until(() -> list.getAdapter().getItemCount() == 3);
	}
}
