/*
 * Wires AddCardStep1Activity's title and two inputs, and routes both the next button and the back
 * arrow to the one onClick, which tells them apart by view id. The constructor sets the activity's
 * fields and keeps both clickable views. Unbind clears the fields, detaches both listeners and can
 * run only once.
 */
package com.elvador.worker.activity.addcardstep1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

/**
 * Binds AddCardStep1Activity's title and inputs and sends the next and back clicks to its onClick.
 */
public class AddCardStep1Activity_ViewBinding implements Unbinder {
	private AddCardStep1Activity target;

	private View nextView;
	private View backView;

	@UiThread
	public AddCardStep1Activity_ViewBinding(final AddCardStep1Activity target, View source) {
		this.target = target;

		target.title = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'title'", TextView.class);
		target.addCardStep1NumberEt = Utils.findRequiredViewAsType(source, R.id.add_card_step1_number_et, "field 'addCardStep1NumberEt'", EditText.class);
		target.addCardStep1NameEt = Utils.findRequiredViewAsType(source, R.id.add_card_step1_name_et, "field 'addCardStep1NameEt'", EditText.class);
		// One local is reused for both clickable views. Each is also saved in its own field,
		// because unbind needs them after the constructor returns.
		View view;
		view = Utils.findRequiredView(source, R.id.add_card_step1_next_btn, "method 'onClick'");
		nextView = view;
		// Debounced: a second click that lands before the first is handled is dropped, so a double
		// tap can't send two lookups.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
		backView = view;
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
		AddCardStep1Activity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.title = null;
		target.addCardStep1NumberEt = null;
		target.addCardStep1NameEt = null;

		nextView.setOnClickListener(null);
		nextView = null;
		backView.setOnClickListener(null);
		backView = null;
	}
}
