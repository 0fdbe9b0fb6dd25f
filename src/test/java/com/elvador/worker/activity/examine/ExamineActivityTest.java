package com.elvador.worker.activity.examine;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.Waits;
import com.elvador.worker.activity.main.MainActivity;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.ZoneInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ExamineActivityTest {
	private Backend backend;
	private ExamineActivity activity;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
		SpUtil.putString(RuntimeEnvironment.getApplication(), "worker_id", "2");
		SpUtil.putString(RuntimeEnvironment.getApplication(), "phone", "13800000002");
		activity = Robolectric.buildActivity(ExamineActivity.class).setup().get();
	}

	@Test
	public void theFilledFormActivatesTheWorker() throws Exception {
		RecyclerView types = activity.findViewById(R.id.examine_worker);
		Waits.until(() -> types.getChildCount() == 3);
		types.getChildAt(0).findViewById(R.id.examine_work_type).performClick();
		((EditText) activity.findViewById(R.id.examine_name)).setText("李师傅");
		((EditText) activity.findViewById(R.id.examine_card)).setText("44030519900101123X");
		((EditText) activity.findViewById(R.id.examine_edit_address)).setText("科技园");
		activity.findViewById(R.id.examine_choose_address).performClick();
		Waits.until(() -> textView(activity.getWindow().getDecorView(), "确定") != null);
		textView(activity.getWindow().getDecorView(), "确定").performClick();
		knowUploadZone();
		upload(R.id.examine_card_1);
		upload(R.id.examine_card_2);

		activity.findViewById(R.id.examine_submit).performClick();
		Intent[] started = new Intent[1];
		Waits.until(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
		Map<String, Object> worker = backend.find("workers", "worker_id", "2");
		assertEquals("2", worker.get("worker_status"));
		assertEquals("广东省深圳市南山区科技园", worker.get("worker_address"));
		assertEquals("22.5329,113.9305", worker.get("worker_coordinate"));
		assertEquals("3", worker.get("worker_districtId"));
		assertEquals(backend.table("uploads").get(0).get("upload_key") + "," + backend.table("uploads").get(1).get("upload_key"),
				worker.get("worker_photo"));
	}

	@Test
	public void skipOpensTheMainScreen() {
		activity.findViewById(R.id.actionbar_right).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again only after the main looper has run
	}

	/** Picks a photo for the card through the image selector and waits until the card shows the upload. */
	private void upload(int card) throws Exception {
		activity.findViewById(card).performClick();
		File photo = File.createTempFile("card", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
		Waits.until(() -> activity.findViewById(card).getTag() != null);
	}

	/**
	 * The upload SDK asks its zone query host over https, which the http proxy setting can't bring
	 * to the stand-in: hand it the stand-in's upload host as the zone's, as that query would.
	 */
	private static void knowUploadZone() throws Exception {
		Field zones = AutoZone.class.getDeclaredField("zones");
		zones.setAccessible(true);
		Constructor<?> index = Class.forName("com.qiniu.android.common.AutoZone$ZoneIndex").getDeclaredConstructor(String.class, String.class);
		index.setAccessible(true);
		((Map<Object, Object>) zones.get(AutoZone.autoZone)).put(index.newInstance("standin-access-key", "elvador"),
				new ZoneInfo(86400, Collections.singletonList("up.qiniup.com"), new HashMap<>(Collections.singletonMap("up.qiniup.com", 0L))));
	}

	private static View textView(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = textView(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
