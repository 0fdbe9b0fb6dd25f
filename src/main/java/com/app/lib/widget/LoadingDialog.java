/*
 * A modal spinner that lasts as long as a request. A bare ProgressBar is its whole content, and
 * neither back nor a tap outside closes it, so only dismiss() does.
 */
package com.app.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner shown over the screen while a request runs. It can't be cancelled by the user; the
 * screen dismisses it.
 */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context);
		setContentView(new ProgressBar(context));
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
}
