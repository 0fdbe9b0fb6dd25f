/*
 * Stand-in for youth banner's ImageLoader (the library isn't served by any registry reached here):
 * puts one banner image (the path given to setImages) into the page's view. The view is declared
 * as a View, the form the app's loader overrides.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {
	public abstract void displayImage(Context context, Object path, View imageView);
}
