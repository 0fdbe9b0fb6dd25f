/*
 * Stand-in for previewlibrary's GPreviewBuilder (the library isn't served by any registry reached
 * here): starts GPreviewActivity on the given images at the given index.
 */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
	public enum IndicatorType {
		Number
	}

	private final Activity activity;
	private final Intent intent;

	private GPreviewBuilder(Activity activity) {
		this.activity = activity;
		intent = new Intent(activity, GPreviewActivity.class);
	}

	public static GPreviewBuilder from(Activity activity) {
		return new GPreviewBuilder(activity);
	}

	public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
		intent.putParcelableArrayListExtra(GPreviewActivity.EXTRA_IMAGES, new ArrayList<>(imgUrls));
		return this;
	}

	public GPreviewBuilder setCurrentIndex(int currentIndex) {
		intent.putExtra(GPreviewActivity.EXTRA_INDEX, currentIndex);
		return this;
	}

	public GPreviewBuilder setSingleFling(boolean singleFling) {
		intent.putExtra(GPreviewActivity.EXTRA_SINGLE_FLING, singleFling);
		return this;
	}

	/** The preview's indicator is "n/total", the only type. */
	public GPreviewBuilder setType(IndicatorType type) {
		return this;
	}

	public void start() {
		activity.startActivity(intent);
	}
}
