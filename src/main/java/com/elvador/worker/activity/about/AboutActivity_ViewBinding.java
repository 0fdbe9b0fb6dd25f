/*
 * Wires AboutActivity's views when it is constructed and undoes that in unbind. The constructor
 * writes the activity's fields straight from the source view and keeps the back view so that
 * unbind can detach its listener. Unbind may run only once.
 */
package com.elvador.worker.activity.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

/**
 * Binds AboutActivity's two texts and sends the back click to its onClick.
 */
public class AboutActivity_ViewBinding implements Unbinder {
	private AboutActivity target;

	private View backView;

	@UiThread
	public AboutActivity_ViewBinding(final AboutActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or is of another type; the quoted
		// text names the field in that error.
		target.title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'title'", TextView.class);
		target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
		View view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
		backView = view;
		// DebouncingOnClickListener drops a second click that arrives before the first has been
		// handled, so one quick double tap finishes only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AboutActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a second unbind throw instead of touching the fields again.
		this.target = null;

		target.title = null;
		target.aboutVersion = null;

		backView.setOnClickListener(null);
		backView = null;
	}
}
