/*
 * Stand-in for previewlibrary's IThumbViewInfo (the library isn't served by any registry reached
 * here): an image that the preview shows, with the bounds of its thumbnail on screen.
 */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
	String getUrl();

	Rect getBounds();
}
