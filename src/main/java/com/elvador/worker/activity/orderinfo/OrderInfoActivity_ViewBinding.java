/*
 * Connects an OrderInfoActivity to the views under a root view. The constructor looks up each view
 * by id, casts it and stores it in the matching activity field, and unbind later clears them all.
 * Five views, the three order_info images, the submit text and the action-bar back button, also
 * get click listeners that forward to the activity's single onClick. The constructor must run
 * before the activity touches any bound field, and unbind may run only once per binding.
 */
package com.elvador.worker.activity.orderinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
	/**
	 * The activity being bound; unbind sets it to null, and that is how a second unbind is
	 * detected.
	 */
	private OrderInfoActivity target;

	/**
	 * Holds the first image view apart from the activity's field, so unbind can still remove its
	 * listener after that field is nulled.
	 */
	private View viewOrderInfo1;

	private View viewOrderInfo2;

	private View viewOrderInfo3;

	private View viewOrderInfoSubmit;

	/**
	 * The back button is held only here because the activity has no field for it, so this
	 * reference is unbind's only way to reach its listener.
	 */
	private View viewActionbarBack;

	/**
	 * Must run on the main thread since it touches views; if no view has an id, or a view has
	 * another type, the lookup throws, and its message carries the quoted field description.
	 */
	@UiThread
	public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType combines lookup and cast for fields that need no listener.
		target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
		target.orderInfoGoods = Utils.findRequiredViewAsType(source, R.id.order_info_goods, "field 'orderInfoGoods'",
				RecyclerView.class);
		target.orderInfoWidth = Utils.findRequiredViewAsType(source, R.id.order_info_width, "field 'orderInfoWidth'", EditText.class);
		target.orderInfoHigh = Utils.findRequiredViewAsType(source, R.id.order_info_high, "field 'orderInfoHigh'", EditText.class);
		target.orderInfoSpace = Utils.findRequiredViewAsType(source, R.id.order_info_space, "field 'orderInfoSpace'", EditText.class);
		target.orderInfoCillDistance = Utils.findRequiredViewAsType(source, R.id.order_info_cill_distance,
				"field 'orderInfoCillDistance'", EditText.class);
		target.orderInfoRoomNum = Utils.findRequiredViewAsType(source, R.id.order_info_room_num, "field 'orderInfoRoomNum'",
				EditText.class);
		target.orderInfoMeasureLayout = Utils.findRequiredViewAsType(source, R.id.order_info_measure_layout,
				"field 'orderInfoMeasureLayout'", LinearLayout.class);
		// Clickable views are first found as plain Views, so the listener is set on the same
		// object that is then cast into the field.
		view = Utils.findRequiredView(source, R.id.order_info_1, "field 'orderInfo1' and method 'onClick'");
		target.orderInfo1 = Utils.castView(view, R.id.order_info_1, "field 'orderInfo1'", ImageView.class);
		viewOrderInfo1 = view;
		// The debouncing listener drops a click that follows another too closely, so a quick
		// double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The listener captures target directly, which is why unbind must detach it to
				// release the activity.
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.order_info_2, "field 'orderInfo2' and method 'onClick'");
		target.orderInfo2 = Utils.castView(view, R.id.order_info_2, "field 'orderInfo2'", ImageView.class);
		viewOrderInfo2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.order_info_3, "field 'orderInfo3' and method 'onClick'");
		target.orderInfo3 = Utils.castView(view, R.id.order_info_3, "field 'orderInfo3'", ImageView.class);
		viewOrderInfo3 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.remark = Utils.findRequiredViewAsType(source, R.id.order_info_remark, "field 'remark'", EditText.class);
		// The radio groups and radio buttons below are only bound; this binding gives them no
		// listener.
		target.orderInfoMeasureInstallWay = Utils.findRequiredViewAsType(source, R.id.order_info_measure_install_way,
				"field 'orderInfoMeasureInstallWay'", RadioGroup.class);
		target.orderInfoMeasureStyle = Utils.findRequiredViewAsType(source, R.id.order_info_measure_style,
				"field 'orderInfoMeasureStyle'", RadioGroup.class);
		target.orderInfoMeasureWays = Utils.findRequiredViewAsType(source, R.id.order_info_measure_ways, "field 'orderInfoMeasureWays'",
				RadioGroup.class);
		target.orderInfoMeasureCenter = Utils.findRequiredViewAsType(source, R.id.order_info_measure_center,
				"field 'orderInfoMeasureCenter'", RadioButton.class);
		target.orderInfoMeasureOut = Utils.findRequiredViewAsType(source, R.id.order_info_measure_out, "field 'orderInfoMeasureOut'",
				RadioButton.class);
		target.orderInfoMeasureInner = Utils.findRequiredViewAsType(source, R.id.order_info_measure_inner,
				"field 'orderInfoMeasureInner'", RadioButton.class);
		target.orderInfoMeasureOther = Utils.findRequiredViewAsType(source, R.id.order_info_measure_other,
				"field 'orderInfoMeasureOther'", RadioButton.class);
		target.orderInfoMeasureStyleL = Utils.findRequiredViewAsType(source, R.id.order_info_measure_style_L,
				"field 'orderInfoMeasureStyleL'", RadioButton.class);
		target.orderInfoMeasureStyleT = Utils.findRequiredViewAsType(source, R.id.order_info_measure_style_T,
				"field 'orderInfoMeasureStyleT'", RadioButton.class);
		target.orderInfoMeasureStyleDouble = Utils.findRequiredViewAsType(source, R.id.order_info_measure_style_double,
				"field 'orderInfoMeasureStyleDouble'", RadioButton.class);
		target.orderInfoMeasureStyleRight = Utils.findRequiredViewAsType(source, R.id.order_info_measure_style_right,
				"field 'orderInfoMeasureStyleRight'", RadioButton.class);
		target.orderInfoMeasureRightIn = Utils.findRequiredViewAsType(source, R.id.order_info_measure_right_in,
				"field 'orderInfoMeasureRightIn'", RadioButton.class);
		target.orderInfoMeasureRightOut = Utils.findRequiredViewAsType(source, R.id.order_info_measure_right_out,
				"field 'orderInfoMeasureRightOut'", RadioButton.class);
		target.orderInfoMeasureLeftIn = Utils.findRequiredViewAsType(source, R.id.order_info_measure_left_in,
				"field 'orderInfoMeasureLeftIn'", RadioButton.class);
		target.orderInfoMeasureLeftOut = Utils.findRequiredViewAsType(source, R.id.order_info_measure_left_out,
				"field 'orderInfoMeasureLeftOut'", RadioButton.class);
		// The room-number input and its TextInputLayout wrapper are bound separately, so the
		// activity can reach both.
		target.orderInfoRoomNumLayout = Utils.findRequiredViewAsType(source, R.id.order_info_room_num_layout,
				"field 'orderInfoRoomNumLayout'", TextInputLayout.class);
		// The submit control is cast as a TextView, so the layout view must be a TextView or a
		// subclass for the cast to pass.
		view = Utils.findRequiredView(source, R.id.order_info_submit, "field 'orderInfoSubmit' and method 'onClick'");
		target.orderInfoSubmit = Utils.castView(view, R.id.order_info_submit, "field 'orderInfoSubmit'",
				TextView.class);
		viewOrderInfoSubmit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The description names only the method, because no field receives this view.
		view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
		viewActionbarBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderInfoActivity target = this.target;
		// Copying target to a local and nulling the field first makes any repeated call fail here
		// instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every bound field leaves the activity holding no views from this layout.
		target.actionbarTitle = null;
		target.orderInfoGoods = null;
		target.orderInfoWidth = null;
		target.orderInfoHigh = null;
		target.orderInfoSpace = null;
		target.orderInfoCillDistance = null;
		target.orderInfoRoomNum = null;
		target.orderInfoMeasureLayout = null;
		target.orderInfo1 = null;
		target.orderInfo2 = null;
		target.orderInfo3 = null;
		target.remark = null;
		target.orderInfoMeasureInstallWay = null;
		target.orderInfoMeasureStyle = null;
		target.orderInfoMeasureWays = null;
		target.orderInfoMeasureCenter = null;
		target.orderInfoMeasureOut = null;
		target.orderInfoMeasureInner = null;
		target.orderInfoMeasureOther = null;
		target.orderInfoMeasureStyleL = null;
		target.orderInfoMeasureStyleT = null;
		target.orderInfoMeasureStyleDouble = null;
		target.orderInfoMeasureStyleRight = null;
		target.orderInfoMeasureRightIn = null;
		target.orderInfoMeasureRightOut = null;
		target.orderInfoMeasureLeftIn = null;
		target.orderInfoMeasureLeftOut = null;
		target.orderInfoRoomNumLayout = null;
		target.orderInfoSubmit = null;

		// Listeners are removed through the saved view fields, since the activity fields were
		// nulled above; each removal also drops that listener's reference to the activity.
		viewOrderInfo1.setOnClickListener(null);
		viewOrderInfo1 = null;
		viewOrderInfo2.setOnClickListener(null);
		viewOrderInfo2 = null;
		viewOrderInfo3.setOnClickListener(null);
		viewOrderInfo3 = null;
		viewOrderInfoSubmit.setOnClickListener(null);
		viewOrderInfoSubmit = null;
		viewActionbarBack.setOnClickListener(null);
		viewActionbarBack = null;
	}
}
