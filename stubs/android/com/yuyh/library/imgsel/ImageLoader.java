/*
 * Stand-in for the yuyh image selector's ImageLoader (the library isn't served by any registry
 * reached here): puts the image at a path into a view of the selector.
 */
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
	void displayImage(Context context, String path, ImageView imageView);
}
