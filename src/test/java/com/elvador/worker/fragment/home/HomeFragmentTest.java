/*
 * Tests the home tab of MainActivity for worker "1", whose userInfo JSON marks worker_system "1",
 * against the seeded backend. The first test waits for the banner pager and three of today's rows.
 * It clicks a banner, each of the five menu entries, the today title and the first row, and checks
 * each started intent and its extras. The second opens the first four menu entries and compares
 * each screen's rows with the orders table filtered by worker and status.
 */
package com.elvador.worker.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.main.MainActivity;
import com.elvador.worker.activity.orderdetail.OrderDetailActivity;
import com.elvador.worker.activity.orderno.OrderNoActivity;
import com.elvador.worker.activity.order3.Order3Activity;
import com.elvador.worker.activity.order5.Order5Activity;
import com.elvador.worker.activity.order6.Order6Activity;
import com.elvador.worker.activity.ordertoday.OrderTodayActivity;
import com.elvador.worker.activity.wallet.WalletActivity;
import com.elvador.worker.activity.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
		SpUtil.putString(RuntimeEnvironment.getApplication(), "userInfo", "{\"worker_id\":\"1\",\"worker_system\":\"1\"}");
	}

	/** Banners open their page, the menu its screens, and today's orders show three at most. */
	@Test
	public void homeShowsBannersMenuAndTodaysOrders() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView today = main.findViewById(R.id.home_order_today_content);
		// The banner widget holds its ViewPager as first child; the pages are that pager's
		// children.
		ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_order_banner)).getChildAt(0);
		// A page can be clicked only once the adapter is set and at least one page is attached.
		Waits.until(() -> today.getChildCount() == 3 && banners.getAdapter() != null && banners.getChildCount() > 0);

		banners.getChildAt(0).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The banner's url extra is the seeded ad page for banner 1.
		assertEquals("http://app.example/ad/1.html", web.getStringExtra("url"));

		RecyclerView menu = main.findViewById(R.id.home_order_menu);
		// Menu positions 0 to 4 in order; each click starts one activity, read off right after.
		Class<?>[] opens = {OrderNoActivity.class, Order3Activity.class, Order5Activity.class, Order6Activity.class, WalletActivity.class};
		for (int i = 0; i < opens.length; i++) {
			menu.getChildAt(i).findViewById(R.id.menu_item).performClick();
			assertEquals(opens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		main.findViewById(R.id.home_order_today_title).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(OrderTodayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		today.getChildAt(0).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("tag"));
		// The data extra is the order as JSON; a contains check avoids depending on field order or
		// the other fields.
		assertTrue(detail.getStringExtra("data").contains("\"order_id\":\"1\""));
	}

	/** The menu's four status lists: each shows the worker's orders of its status in the seed. */
	@Test
	@SuppressWarnings("unchecked")
	public void theMenusStatusListsShowTheirOrders() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView menu = main.findViewById(R.id.home_order_menu);
		// Menu positions 0 to 3 open the lists of statuses "2" to "5", in that order.
		String[] statuses = {"2", "3", "4", "5"};
		for (int i = 0; i < statuses.length; i++) {
			List<String> expected = new ArrayList<>();
			// The expected phones come from the same table the backend serves, so changing the
			// seed needs no change here.
			for (Map<String, Object> order : backend.table("orders")) {
				if ("1".equals(order.get("order_workerId")) && statuses[i].equals(order.get("order_status"))) {
					expected.add((String) order.get("order_userPhone"));
				}
			}
			menu.getChildAt(i).findViewById(R.id.menu_item).performClick();
			Intent opened = shadowOf(main).getNextStartedActivity();
			// The opened screen is built from its own intent, so the status it was given reaches
			// it.
			Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(opened.getComponent().getClassName()), opened).setup().get();
			// All four status screens show their orders in a view with this same id.
			RecyclerView list = screen.findViewById(R.id.platform_recycler);
			Waits.until(() -> phones(list).equals(expected));
		}
	}

	/** The customers' phones on a list's rows, sorted. */
	private static List<String> phones(RecyclerView list) {
		List<String> phones = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			// A fresh holder is created and bound for every position, so rows not laid out on
			// screen are read too; view type 0 is passed for all.
			RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
			list.getAdapter().bindViewHolder(row, i);
			phones.add(((TextView) row.itemView.findViewById(R.id.order_item_phone)).getText().toString());
		}
		// Sorting makes the comparison independent of the order the list shows.
		Collections.sort(phones);
		return phones;
	}
}
