/*
 * Tests the activation form for worker 2: a work type, name, id card, area and address, and two
 * card photos uploaded through the test backend's upload host. Submitting sets the worker to
 * status 2 and opens the main screen. setUp grants camera and storage permissions and stores the
 * worker id and phone before building the activity, so every test starts from the same state. pick
 * hands the image selector's reply back through receiveResult. upload then waits for the card's
 * tag, which the tests take as the sign of a finished upload.
 */
package com.elvador.worker.activity.examine;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.lib.util.SpUtil;
import com.app.lib.widget.LoadingDialog;
import com.elvador.worker.R;
import com.elvador.worker.Taps;
import com.elvador.worker.Uploads;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.main.MainActivity;
import com.google.gson.Gson;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ExamineActivityTest {
	private Backend backend;
	private ExamineActivity activity;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		// The permissions are granted before the activity is built, so no test stops at a
		// permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "2");
		SpUtil.putString(RuntimeEnvironment.getApplication(), "phone", "13800000002");
		activity = Robolectric.buildActivity(ExamineActivity.class).setup().get();
	}

	@Test
	public void theFilledFormActivatesTheWorker() throws Exception {
		RecyclerView types = activity.findViewById(R.id.examine_worker);
		// The three work types load asynchronously; the first one is chosen.
		Waits.until(() -> types.getChildCount() == 3);
		types.getChildAt(0).findViewById(R.id.examine_work_type).performClick();
		((EditText) activity.findViewById(R.id.examine_name)).setText("李师傅");
		((EditText) activity.findViewById(R.id.examine_card)).setText("44030519900101123X");
		((EditText) activity.findViewById(R.id.examine_edit_address)).setText("科技园");
		backend.table("areas").add(new Gson().fromJson("{\"area_id\":\"8\",\"area_name\":\"海南省\",\"area_status\":\"1\",\"area_parentId\":\"0\"}", Map.class));
		activity.findViewById(R.id.examine_choose_address).performClick();
		// The picker's 确定 button appears only once its data has loaded, so it is awaited before
		// the tap.
		Waits.until(() -> Taps.text(activity.getWindow().getDecorView(), "确定") != null);
		Taps.text(activity.getWindow().getDecorView(), "确定").performClick();
		Uploads.knowZone("elvador");
		// The uploads table is counted before the two uploads, so the new keys sit at stored and
		// stored + 1, in card order.
		int stored = backend.table("uploads").size();
		upload(R.id.examine_card_1);
		upload(R.id.examine_card_2);

		activity.findViewById(R.id.examine_submit).performClick();
		Intent[] started = new Intent[1];
		// The one-element array lets the lambda keep the intent it found, because
		// getNextStartedActivity removes it from the queue.
		Waits.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
		Map<String, Object> worker = backend.find("workers", "worker_id", "2");
		assertEquals("2", worker.get("worker_status"));
		assertEquals("广东省深圳市南山区科技园", worker.get("worker_address"));
		assertEquals("22.5329,113.9305", worker.get("worker_coordinate"));
		assertEquals("3", worker.get("worker_districtId"));
		// worker_photo must join both upload keys with a comma, the first card's key first.
		assertEquals(backend.table("uploads").get(stored).get("upload_key") + "," + backend.table("uploads").get(stored + 1).get("upload_key"),
				worker.get("worker_photo"));
	}

	@Test
	public void skipOpensTheMainScreen() {
		activity.findViewById(R.id.actionbar_right).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again only after the main looper has run
	}

	@Test
	public void aFailedUploadIsReported() throws Exception {
		Uploads.knowZone("elvador");
		// With the upload host taken down the upload fails, and a null tag shows that the failed
		// photo was not kept on the card.
		backend.takeDown("up.qiniup.com");
		pick(R.id.examine_card_1, Uploads.pickedPhoto());
		Waits.until(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(activity.findViewById(R.id.examine_card_1).getTag());
	}

	@Test
	public void aPickedFileThatIsNoImageIsReportedAndLeavesNoSpinner() throws Exception {
		ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes as Android does: no image, no bitmap
		File note = File.createTempFile("note", ".txt");
		// The text file's path comes back under "result", as a picked image would, so decoding
		// fails before any upload starts.
		pick(R.id.examine_card_1, new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(note.getPath()))));
		Waits.until(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure, no loading dialog may still be showing.
		assertFalse(loadingShown());
	}

	/** Picks a photo for the card through the image selector and waits until the card shows the upload. */
	private void upload(int card) throws Exception {
		pick(card, Uploads.pickedPhoto());
		Waits.until(() -> activity.findViewById(card).getTag() != null);
	}

	/** Taps the card and hands the image selector's reply back. */
	private void pick(int card, Intent picked) {
		activity.findViewById(card).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
	}

	/**
	 * isShowing is checked as well because ShadowDialog lists every dialog shown, including
	 * dismissed ones.
	 */
	private static boolean loadingShown() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof LoadingDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

}
