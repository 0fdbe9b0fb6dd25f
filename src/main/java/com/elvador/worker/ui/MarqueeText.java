/*
 * Makes a single-line TextView run its marquee without ever taking focus.
 */
package com.elvador.worker.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView that scrolls text too long to fit, endlessly. It reports itself focused,
 * because a TextView only marquees while it has focus.
 */
public class MarqueeText extends TextView {
	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 is TextView's value for repeating the marquee forever.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		// Always true, so the marquee keeps running even while another view holds focus.
		return true;
	}
}
