/*
 * Tests worker 1's evaluations screen: the row list, opening an order from a row, the filter bar's
 * drop-downs, keyword search, and paging by scrolling. open builds the activity and caches list,
 * so every test calls it before names, choose or search, which all read those fields. names binds
 * each adapter position into a fresh holder instead of reading laid-out children, so it also sees
 * rows that are off screen. waitForRows compares that list with the expected customer names, order
 * included.
 */
package com.elvador.worker.activity.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lib.util.SpUtil;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {
	private Backend backend;
	private EvaluateActivity activity;
	private RecyclerView list;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
	}

	/**
	 * Any backend changes a test makes go before this call, as in the paging test, because the
	 * activity is built here.
	 */
	private void open() {
		activity = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
		list = activity.findViewById(R.id.evaluate_list);
	}

	/** The customers' names on the list's rows. */
	@SuppressWarnings("unchecked")
	private List<String> names() {
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// A new holder for each position, of view type 0, keeps an earlier binding from
			// leaking into the text that is read.
			RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
			adapter.bindViewHolder(row, i);
			names.add(((TextView) row.itemView.findViewById(R.id.header_name)).getText().toString());
		}
		return names;
	}

	private void waitForRows(String... names) {
		Waits.until(() -> names().equals(Arrays.asList(names)));
	}

	/** Opens the filter bar's list under the given button and taps the entry with the label. */
	private void choose(int button, String label) {
		// The layout's first child holds the buttons and its second the panels. The body's last
		// child is taken as the list just opened, and its rows are searched two levels deep for a
		// TextView with the label. If none matches, the AssertionError carries the label.
		ViewGroup dropdown = activity.findViewById(R.id.evaluate_screen_layout);
		((ViewGroup) dropdown.getChildAt(0)).getChildAt(button).performClick();
		ViewGroup body = (ViewGroup) dropdown.getChildAt(1);
		ViewGroup open = (ViewGroup) body.getChildAt(body.getChildCount() - 1);
		for (int i = 0; i < open.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) open.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				View entry = row.getChildAt(j);
				if (entry instanceof TextView && label.equals(((TextView) entry).getText().toString())) {
					entry.performClick();
					return;
				}
			}
		}
		throw new AssertionError(label);
	}

	private void search(String keywords) {
		EditText search = activity.findViewById(R.id.search_bar_et);
		search.setText(keywords);
		// After the text is set, an Enter key-down is sent to submit the keywords.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void theWorkersEvaluationsOpenTheirOrder() {
		open();
		waitForRows("赵女士", "周女士", "吴先生");
		// waitForRows binds its own holders, so this separately waits for row 0 to be laid out
		// before its child views are read.
		Waits.until(() -> list.findViewHolderForAdapterPosition(0) != null);
		assertEquals("维修电子锁", ((TextView) list.getChildAt(0).findViewById(R.id.evaluate_program)).getText().toString());
		list.getChildAt(0).findViewById(R.id.evaluate_root).performClick();
		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		// The order is opened by id with data "news", the same extras that
		// OrderDetailActivityTest.open sends.
		assertEquals("news", order.getStringExtra("data"));
		assertEquals("4", order.getStringExtra("id"));

		// A row reused for an evaluation without a comment shows none.
		RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
		// Binding row 0 and then row 1 into one holder shows whether the second bind clears the
		// comment text set by the first.
		list.getAdapter().bindViewHolder(row, 0);
		list.getAdapter().bindViewHolder(row, 1);
		assertEquals("", ((TextView) row.itemView.findViewById(R.id.evaluate_text)).getText().toString());
	}

	@Test
	public void theRatingTypeAndSearchFiltersNarrowTheList() {
		open();
		waitForRows("赵女士", "周女士", "吴先生");
		// Button 2 holds the rating choices and button 0 the types. Each choice replaces the
		// previous one on its button, so "全部" brings back all three rows.
		choose(2, "好评");
		waitForRows("吴先生");
		choose(2, "差评");
		waitForRows("赵女士");
		choose(2, "全部");
		waitForRows("赵女士", "周女士", "吴先生");
		choose(0, "安装");
		waitForRows("周女士");
		choose(0, "全部");
		waitForRows("赵女士", "周女士", "吴先生");
		search("迟到");
		waitForRows("赵女士");
		// A keyword that matches nothing empties the list. The tap on the old first row's place
		// must then start no activity.
		search("没有这样的评价");
		Waits.until(() -> activity.findViewById(R.id.evaluate_empty_view).getVisibility() == View.VISIBLE);
		Taps.at(list.getChildAt(0));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageUntilTheLast() {
		// Twenty copies of evaluation 2 plus the three rows already there make 23, so pages of 10
		// give 10, then 20, then 23.
		for (int i = 0; i < 20; i++) {
			Map<String, Object> copy = new LinkedHashMap<>(backend.find("evaluations", "evaluate_id", "2"));
			copy.put("evaluate_id", String.valueOf(10 + i));
			backend.table("evaluations").add(copy);
		}
		open();
		Waits.until(() -> list.getAdapter().getItemCount() == 10);
		Taps.scrollToTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() == 20);
		Taps.scrollToTheEnd(list);
		Waits.until(() -> list.getAdapter().getItemCount() == 23);
		// Scrolling past the last page loads nothing more and must not leave the refresh spinner
		// running.
		Taps.scrollToTheEnd(list);
		assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.evaluate_refresh)).isRefreshing());
		assertEquals(23, list.getAdapter().getItemCount());
	}
}
