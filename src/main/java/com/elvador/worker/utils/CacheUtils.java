/*
 * Sizes and empties the internal and external cache directories by walking them recursively.
 */
package com.elvador.worker.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directories: the internal one and, when there is one, the
 * external one.
 */
public class CacheUtils {
	/**
	 * The total size as text, e.g. "0B", "512.00KB" or "1.25MB".
	 */
	public static String getCacheSize(Context context) {
		long size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
		String[] units = {"B", "KB", "MB", "GB"};
		// Under 1024 bytes, the whole count is shown with B and no decimals.
		if (size < 1024) {
			return size + units[0];
		}
		double value = size;
		int unit = 0;
		// Divides by 1024 until the value is under 1024 or the unit is GB, so 1310720 bytes goes
		// to 1280 KB, then to 1.25 MB. Locale.US keeps the decimal point a dot.
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.2f%s", value, units[unit]);
	}

	/**
	 * Deletes everything inside the cache directories; the directories themselves stay.
	 */
	public static void clearCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static long getSize(File file) {
		// A null directory, which the external one can be, counts as 0.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getSize(child);
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// A directory's children are emptied before the directory is deleted, because
			// File.delete removes a directory only when it is empty; failed deletes are ignored.
			deleteContents(child);
			child.delete();
		}
	}
}
