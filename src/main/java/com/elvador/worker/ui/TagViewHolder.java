/*
 * A plain FrameLayout used as each tag's wrapper; it takes the tag's click listener and selected
 * state.
 */
package com.elvador.worker.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The wrapper TagFlowLayout puts around each tag view that its adapter creates.
 */
public class TagViewHolder extends FrameLayout {
	public TagViewHolder(Context context) {
		super(context);
	}
}
