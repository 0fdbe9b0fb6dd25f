/*
 * Prepares picked images for upload by writing a downsampled JPEG copy to a temp file, and later
 * deletes such copies by the paths compressImage returned.
 */
package com.elvador.worker.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Files for the image uploads.
 */
public class FileUtils {
	/** Longest side, in pixels, of an image sent for upload. */
	private static final int MAX_SIDE = 1280;

	/**
	 * Turns the picked image into the file to upload: a JPEG copy in the temp (cache) directory,
	 * scaled down by powers of two until its longest side is at most MAX_SIDE. Returns the copy's
	 * path; the picked image itself is left alone, so the caller may delete the copy afterwards.
	 */
	public static String compressImage(String imagePath) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
		// allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = 1;
		// Example: for a 4000×3000 image the loop sees 4000, then 2000, then 1000, which is at
		// most 1280, so inSampleSize ends at 4. An unreadable file leaves the sizes at -1, so the
		// loop never runs and the null check below reports the file.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		if (bitmap == null) {
			throw new IOException("Cannot read image " + imagePath);
		}
		File file = File.createTempFile("upload", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
			bitmap.recycle();
		}
		return file.getPath();
	}

	public static void deleteFiles(List<String> paths) {
		for (String path : paths) {
			new File(path).delete();
		}
	}
}
