/*
 * Tests the order detail screen for worker 1, reached either from the order list or opened by id
 * with data "news". It covers status and image display, dialing the customer after a confirm
 * dialog, another worker's order, the visit-time change round trip through
 * ChangeOrderTimeActivity, submission by status, and how the worker's evaluation is shown. tap
 * idles the main looper after each click, so the next click on a bound view is taken. text returns
 * null for a missing view, so status waits can run before the layout is ready.
 */
package com.elvador.worker.activity.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Taps;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.changeordertime.ChangeOrderTimeActivity;
import com.elvador.worker.activity.orderno.OrderNoActivity;
import com.previewlibrary.GPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
	}

	/** From the list: the install order, a call to the customer, and its images. */
	@Test
	public void anOrderFromTheListDialsAndShowsItsImages() {
		OrderNoActivity orders = Robolectric.buildActivity(OrderNoActivity.class).setup().get();
		RecyclerView list = orders.findViewById(R.id.platform_recycler);
		// The list holds one order for this worker.
		Waits.until(() -> list.getChildCount() == 1);
		list.getChildAt(0).performClick();
		// Robolectric does not launch the started intent, so it is built into the detail activity
		// here.
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		RecyclerView images = detail.findViewById(R.id.order_detail_img_from_business);
		// The business's two images load asynchronously.
		Waits.until(() -> images.getChildCount() == 2);
		assertEquals("待预约", text(detail, R.id.order_detail_status));

		tap(detail.findViewById(R.id.order_detail_phone));
		// The dial intent starts only after 确定 is tapped in the confirm dialog.
		Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL carries the customer's number as a tel: URI.
		assertEquals("tel:13900000011", dial.getDataString());

		images.getChildAt(1).performClick();
		assertEquals(GPreviewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opened by id, as from a message or an evaluation: the order is fetched, then shown. */
	@Test
	public void anOrderOpenedByIdIsShownOnceFetched() {
		OrderDetailActivity detail = open("7");
		Waits.until(() -> "已完成".equals(text(detail, R.id.order_detail_status)));
		// A completed order shows no action footer.
		assertEquals(View.GONE, detail.findViewById(R.id.order_detail_foot).getVisibility());
	}

	/** Another worker's order: the notice, and no actions. */
	@Test
	public void anotherWorkersOrderOffersNoAction() {
		OrderDetailActivity detail = open("8");
		Waits.until(() -> detail.findViewById(R.id.order_detail_foot).getVisibility() == View.GONE);
		assertNotNull(Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已被更换,请不要操作此订单"));
	}

	/** A new visit time through the picker, then the visit confirmed: status 2 to 3. */
	@Test
	public void theVisitTimeIsChangedThenConfirmed() {
		OrderDetailActivity detail = open("1");
		Waits.until(() -> "待预约".equals(text(detail, R.id.order_detail_status)));
		// The current time text is kept so the change can be seen later.
		String before = text(detail, R.id.order_detail_time);

		tap(detail.findViewById(R.id.order_detail_btn_left));
		ChangeOrderTimeActivity change = Robolectric.buildActivity(ChangeOrderTimeActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		tap(change.findViewById(R.id.change_time));
		// The time picker sits under the content view, and its 确定 sets the chosen time.
		Taps.text(change.findViewById(android.R.id.content), "确定").performClick();
		((EditText) change.findViewById(R.id.change_time_reasen)).setText("客户不在家");
		tap(change.findViewById(R.id.change_time_submit));
		Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		Waits.until(change::isFinishing);
		// The result intent carries the new visit time, and the backend's order row must hold the
		// same value.
		String goTime = shadowOf(change).getResultIntent().getStringExtra("order_goTime");
		assertEquals(goTime, backend.find("orders", "order_id", "1").get("order_goTime"));
		// Robolectric delivers no result by itself, so the change screen's result is handed back
		// with code 410 against the request the detail recorded.
		shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, 410, shadowOf(change).getResultIntent());
		assertNotEquals(before, text(detail, R.id.order_detail_time));

		tap(detail.findViewById(R.id.order_detail_btn_right));
		Taps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
		// The right button reads "确认完成" once the visit is confirmed, and the backend status must
		// be 3 by then.
		Waits.until(() -> "确认完成".equals(text(detail, R.id.order_detail_btn_right)));
		assertEquals("3", backend.find("orders", "order_id", "1").get("order_status"));
	}

	/** All items done: one submit takes the order to acceptance (3 to 4). */
	@Test
	public void aFinishedOrderIsSubmittedOnce() {
		OrderDetailActivity detail = open("5");
		Waits.until(() -> "待服务".equals(text(detail, R.id.order_detail_status)));
		tap(detail.findViewById(R.id.order_detail_btn_right));
		Waits.until(() -> "等待验收".equals(text(detail, R.id.order_detail_btn_right)));
		assertEquals("4", backend.find("orders", "order_id", "5").get("order_status"));
		// Half a second of real time must pass after the submit with no toast appearing at all.
		long end = System.currentTimeMillis() + 500;
		Waits.until(() -> System.currentTimeMillis() > end);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** An item not done: the screen asks for it first and sends nothing. */
	@Test
	public void anOrderWithAnItemNotDoneIsNotSubmitted() {
		OrderDetailActivity detail = open("2");
		Waits.until(() -> "待服务".equals(text(detail, R.id.order_detail_status)));
		tap(detail.findViewById(R.id.order_detail_btn_right));
		// The toast is checked right after the tap, with no wait, and the backend status stays 3,
		// so no request was sent.
		assertEquals("请先填写订单信息", ShadowToast.getTextOfLatestToast());
		assertEquals("3", backend.find("orders", "order_id", "2").get("order_status"));
	}

	/** A finished repair that the store left unrated: the owner's rating of the worker still shows. */
	@Test
	public void aFinishedRepairWithoutAStoreEvaluationShowsTheWorkersOne() {
		// Order 4 is edited in place, not copied, before opening, so the fetch returns status 5
		// with an empty store evaluation and a filled worker evaluation.
		Map<String, Object> order = backend.find("orders", "order_id", "4");
		Map<String, Object> evaluation = new LinkedHashMap<>();
		evaluation.put("evaluate_toType", "准时");
		evaluation.put("evaluate_score", "4");
		evaluation.put("evaluate_otherComment", "修得很快");
		order.put("order_status", "5");
		order.put("order_storeEvaluate", new LinkedHashMap<>());
		order.put("order_workerEvaluate", evaluation);
		OrderDetailActivity detail = open("4");
		Waits.until(() -> "已完成".equals(text(detail, R.id.order_detail_status)));
		assertNotNull(Taps.text(detail.getWindow().getDecorView(), "业主评价(工人):"));
		assertNotNull(Taps.text(detail.getWindow().getDecorView(), "修得很快"));
	}

	private static OrderDetailActivity open(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		// These are the same extras the evaluations screen sends when it opens an order.
		intent.putExtra("data", "news");
		intent.putExtra("id", id);
		return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
	}

	/** A click on a ButterKnife-bound view; idling lets its debounce open again for the next one. */
	private static void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		TextView view = activity.findViewById(id);
		// A missing view gives null rather than an exception, so waits that compare texts keep
		// polling until the view exists.
		return view == null ? null : view.getText().toString();
	}

}
