/*
 * Both methods start a Glide request bound to the given context's lifecycle and put the loaded
 * image into the view; loadImage also sets resources to show while loading and after a failure.
 */
package com.elvador.worker.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images from URLs into views through Glide.
 */
public class ImageLoader2 {
	public static void load(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).into(imageView);
	}

	/**
	 * Shows placeholderRes while loading and errorRes when the load fails.
	 */
	public static void loadImage(Context context, int placeholderRes, int errorRes, String url, ImageView imageView) {
		Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
	}
}
