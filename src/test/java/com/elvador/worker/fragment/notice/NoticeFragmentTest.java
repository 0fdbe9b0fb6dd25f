package com.elvador.worker.fragment.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class NoticeFragmentTest {
	private Backend backend;
	private MainActivity activity;
	private RecyclerView list;
	/** The presenter holds its view weakly. */
	private NoticeContract.NoticeView view;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		Context context = RuntimeEnvironment.getApplication();
		SpUtil.putString(context, "worker_id", "1");
		SpUtil.putString(context, "userInfo", "{}");
	}

	/** The Message tab, swiped to its second page: the notices. */
	private void openNotices() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.main_message_ll).performClick();
		((ViewPager) activity.findViewById(R.id.message_content)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		list = activity.findViewById(R.id.notice_list);
	}

	@Test
	public void theNoticesShowNewestFirst() {
		openNotices();
		Waits.until(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
		assertEquals(View.GONE, activity.findViewById(R.id.notice_empty_view).getVisibility());
		View first = list.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("提现规则", ((TextView) first.findViewById(R.id.message_item_name)).getText().toString());
		assertEquals(View.GONE, first.findViewById(R.id.message_item_del).getVisibility());
	}

	@Test
	public void anEmptyPageReachesNeitherTheListNorAToast() {
		backend.table("notices").clear();
		List<String> calls = new ArrayList<>();
		view = new NoticeContract.NoticeView() {
			public void showNotices(List<Map<String, Object>> list, String current, String next, String pageCount) { calls.add("notices"); }
			public void showToast(String msg) { calls.add("toast"); }
			public void hideLoading() {}
			public void showLoading() { calls.add("reply"); }
		};
		NoticePresenter presenter = new NoticePresenter();
		presenter.attachView(view);
		presenter.loadNotices("1", "10");
		Waits.until(() -> calls.contains("reply"));
		assertEquals(Arrays.asList("reply"), calls);
	}
}
