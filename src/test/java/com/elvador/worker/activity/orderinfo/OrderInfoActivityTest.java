/*
 * Robolectric tests drive the order-recording screen against a backend started fresh for each
 * test. Each test opens the order detail screen for a seeded order and builds OrderInfoActivity
 * from the intent that screen starts. It then checks either the order item stored in the backend
 * or the notice shown on failure. Photos arrive as the image selector's activity result, and
 * uploads are read back from the backend's "uploads" table. The setUp method must run before any
 * screen is built, because the screens read the signed-in worker and the permissions while they
 * are set up.
 */
package com.elvador.worker.activity.orderinfo;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lib.util.SpUtil;
import com.app.lib.widget.LoadingDialog;
import com.elvador.worker.R;
import com.elvador.worker.Taps;
import com.elvador.worker.Uploads;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.orderdetail.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {
	/**
	 * Replaced for each test by setUp; the tests read its tables to see what the screens sent.
	 */
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		// Started first so that the screens built later have data to load.
		backend = Backend.start();
		// Granted in advance; the tests expect a tap on a photo slot to start the selector
		// activity directly.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
		// The screens read the signed-in worker from this preference, and the seeded orders belong
		// to worker "1".
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "1");
		Uploads.knowZone("elvador");
	}

	/**
	 * A repair: no photo yet asks for the first one; three photos through the selector and the
	 * upload, then the item is done and the order reloaded.
	 */
	@Test
	public void threePhotosFinishTheRepair() throws Exception {
		// Order 4 is the repair order. The wait is needed because the button text is only set once
		// the detail data has loaded.
		OrderDetailActivity detail = detail("4");
		Waits.until(() -> "上传信息".equals(((TextView) detail.findViewById(R.id.order_detail_btn_left)).getText().toString()));
		tap(detail.findViewById(R.id.order_detail_btn_left));
		// The detail screen starts the recording screen for a result, and this intent is kept so
		// the result can be handed back later.
		Intent opened = shadowOf(detail).getNextStartedActivityForResult().intent;
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, opened).setup().get();

		// With no photo, submitting is refused with a prompt in the window and nothing is sent.
		tap(info.findViewById(R.id.order_info_submit));
		assertNotNull(Taps.text(info.getWindow().getDecorView(), "请上传现场照片"));
		// Upload rows are appended, so the current size is the index of the first of this test's
		// three uploads.
		int stored = backend.table("uploads").size();
		for (int slot : new int[] {R.id.order_info_1, R.id.order_info_2, R.id.order_info_3}) {
			photo(info, slot);
		}
		tap(info.findViewById(R.id.order_info_submit));
		Waits.until(info::isFinishing);
		Map<String, Object> item = products(backend.find("orders", "order_id", "4")).get(0);
		assertEquals("1", item.get("order_maintain_finishStatus"));
		// The finish image is the three upload keys in slot order, joined by commas; for example,
		// keys a, b and c give "a,b,c".
		assertEquals(backend.table("uploads").get(stored).get("upload_key") + "," + backend.table("uploads").get(stored + 1).get("upload_key")
				+ "," + backend.table("uploads").get(stored + 2).get("upload_key"), item.get("order_maintain_finishImage"));

		// Robolectric does not pass results between separately built activities, so the result is
		// delivered by hand; the detail screen then shows 资料已提交.
		shadowOf(detail).receiveResult(opened, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		Waits.until(() -> Taps.text(detail.getWindow().getDecorView(), "资料已提交") != null);
	}

	/** A measurement: how it is fitted, its size and photos, stored on the item. */
	@Test
	public void aMeasurementIsStored() throws Exception {
		// Order 3 has a single item row, and tapping it opens the measurement form.
		OrderDetailActivity detail = detail("3");
		Waits.until(() -> detail.findViewById(R.id.order_detail_list) != null
				&& ((RecyclerView) detail.findViewById(R.id.order_detail_list)).getChildCount() == 1);
		((RecyclerView) detail.findViewById(R.id.order_detail_list)).getChildAt(0).performClick();
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class,
				shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();

		// Three radio choices, which together are expected to be stored as the codes 2/2/4 read
		// below.
		for (int choice : new int[] {R.id.order_info_measure_inner, R.id.order_info_measure_style_L, R.id.order_info_measure_right_out}) {
			info.findViewById(choice).performClick();
		}
		((EditText) info.findViewById(R.id.order_info_width)).setText("960");
		((EditText) info.findViewById(R.id.order_info_high)).setText("2050");
		((EditText) info.findViewById(R.id.order_info_space)).setText("90");
		for (int slot : new int[] {R.id.order_info_1, R.id.order_info_2, R.id.order_info_3}) {
			photo(info, slot);
		}
		tap(info.findViewById(R.id.order_info_submit));
		Waits.until(info::isFinishing);
		Map<String, Object> item = products(backend.find("orders", "order_id", "3")).get(0);
		assertEquals("2/2/4", item.get("order_securityDoor_install") + "/" + item.get("order_securityDoor_wall") + "/"
				+ item.get("order_securityDoor_doorDirection"));
		// The typed width, height and space values land in the width, height and thickness fields,
		// in that order.
		assertEquals("960*2050*90", item.get("order_securityDoor_width") + "*" + item.get("order_securityDoor_height") + "*"
				+ item.get("order_securityDoor_thickness"));
		assertEquals("1", item.get("order_securityDoor_finishStatus"));
	}

	/** A picked file that no decoder reads: nothing is uploaded, the user is told and the loading ends. */
	@Test
	public void aPhotoThatCannotBeReadIsReported() throws Exception {
		// Makes the shadow BitmapFactory return no bitmap for bytes that are not an image, so the
		// decode-failure path runs.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		OrderInfoActivity info = repairInfo();
		File text = File.createTempFile("photo", ".png");
		Files.write(text.toPath(), "no image".getBytes(StandardCharsets.UTF_8));
		tap(info.findViewById(R.id.order_info_1));
		// The reply carries the file path in the "result" string-list extra, which is the key the
		// screen reads for picked paths.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(text.getPath()))));
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("上传失败，请重试", ShadowToast.getTextOfLatestToast());
		// The failure path must also dismiss the loading dialog, not only show the toast.
		assertFalse(loadingShown());
	}

	/** The upload host is down: the user is told and the slot stays empty. */
	@Test
	public void anUploadWithoutReplyIsReported() throws Exception {
		// The backend stops answering for the upload host, so the upload gets no reply.
		backend.takeDown("up.qiniup.com");
		OrderInfoActivity info = repairInfo();
		tap(info.findViewById(R.id.order_info_1));
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, Uploads.pickedPhoto());
		Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("上传失败，请重试", ShadowToast.getTextOfLatestToast());
		assertFalse(loadingShown());
		// The slot tag stays null, so no upload key is kept for the slot; photo() waits on this
		// same tag for success.
		assertNull(info.findViewById(R.id.order_info_1).getTag());
	}

	/** The repair order's recording screen, opened through its 上传信息 button. */
	private static OrderInfoActivity repairInfo() {
		OrderDetailActivity detail = detail("4");
		Waits.until(() -> "上传信息".equals(((TextView) detail.findViewById(R.id.order_detail_btn_left)).getText().toString()));
		tap(detail.findViewById(R.id.order_detail_btn_left));
		// Same path as the first test, but the detail screen is not kept to receive the result.
		return Robolectric.buildActivity(OrderInfoActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
	}

	/**
	 * Dismissed dialogs stay in ShadowDialog's list, so only a LoadingDialog that is still showing
	 * counts.
	 */
	private static boolean loadingShown() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof LoadingDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Setup runs the screen to the resumed state, but its data arrives asynchronously, so callers
	 * wait on the views.
	 */
	private static OrderDetailActivity detail(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		intent.putExtra("data", "news");
		intent.putExtra("id", id);
		return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
	}

	/** Picks a photo for the slot through the image selector and waits until the slot shows the upload. */
	private static void photo(OrderInfoActivity info, int slot) throws Exception {
		tap(info.findViewById(slot));
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, Uploads.pickedPhoto());
		// The tag is set only when the upload has finished; in the failure test it stays null, and
		// this wait would not end.
		Waits.until(() -> info.findViewById(slot).getTag() != null);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> products(Map<String, Object> order) {
		// An order's items are stored as a list of maps under "order_product", and the cast relies
		// on that.
		return (List<Map<String, Object>>) order.get("order_product");
	}

	/** A click on a ButterKnife-bound view; idling lets its debounce open again for the next one. */
	private static void tap(View view) {
		view.performClick();
		// Idling runs the tasks the click posted before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
