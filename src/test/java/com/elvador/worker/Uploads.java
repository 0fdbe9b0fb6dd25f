/*
 * Fixtures for upload tests. pickedPhoto builds the image picker's result intent around a real PNG
 * file, and knowZone fills the upload SDK's zone cache so that the SDK skips its network lookup.
 */
package com.elvador.worker;

import android.content.Intent;
import android.graphics.Bitmap;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.ZoneInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A photo as the image selector hands it back, and the upload zone that the upload SDK would ask for. */
public class Uploads {
	/** The image selector's reply: one picked photo, a small PNG file. */
	public static Intent pickedPhoto() throws Exception {
		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// putStringArrayListExtra needs an ArrayList, so the singleton list is copied into one.
		// The photo stays in the temp directory and is not deleted here.
		return new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getPath())));
	}

	/**
	 * The upload SDK asks its zone query host over https, which the http proxy setting can't bring
	 * to the stand-in: hand it the stand-in's upload host as the bucket's zone, as that query would.
	 */
	@SuppressWarnings("unchecked")
	public static void knowZone(String bucket) throws Exception {
		Field zones = AutoZone.class.getDeclaredField("zones");
		zones.setAccessible(true);
		Constructor<?> index = Class.forName("com.qiniu.android.common.AutoZone$ZoneIndex").getDeclaredConstructor(String.class, String.class);
		index.setAccessible(true);
		((Map<Object, Object>) zones.get(AutoZone.autoZone)).put(index.newInstance("standin-access-key", bucket),
				new ZoneInfo(86400, Collections.singletonList("up.qiniup.com"), new HashMap<>(Collections.singletonMap("up.qiniup.com", 0L))));
	}
}
