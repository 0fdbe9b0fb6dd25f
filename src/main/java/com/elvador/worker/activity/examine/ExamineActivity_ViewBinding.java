/*
 * Binds the activity's views. The constructor finds each required view in source by id, casts it
 * and stores it in the activity's field, and gives six clickable views a listener that forwards to
 * onClick. Views that received listeners are kept here so unbind can detach them. unbind clears
 * the activity's fields and the listeners, and a second call throws.
 */
package com.elvador.worker.activity.examine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class ExamineActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means unbinding already happened.
     */
    private ExamineActivity target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View viewActionbarRight;
    private View viewChooseAddress;
    private View viewCard1;
    private View viewCard2;
    private View viewSubmit;
    private View viewActionbarBack;

    @UiThread
    public ExamineActivity_ViewBinding(final ExamineActivity target, View source) {
        this.target = target;

        View view;
        // The required-view helpers throw when the id is missing from source or the view has the
        // wrong type; the quoted text names the field or method in that error.
        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.actionbar_right, "field 'actionbarRight' and method 'onClick'");
        target.actionbarRight = Utils.castView(view, R.id.actionbar_right, "field 'actionbarRight'", TextView.class);
        viewActionbarRight = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.examineName = Utils.findRequiredViewAsType(source, R.id.examine_name, "field 'examineName'", EditText.class);
        target.examinePhone = Utils.findRequiredViewAsType(source, R.id.examine_phone, "field 'examinePhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.examine_choose_address, "field 'examineChooseAddress' and method 'onClick'");
        target.examineChooseAddress = Utils.castView(view, R.id.examine_choose_address, "field 'examineChooseAddress'", TextView.class);
        viewChooseAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.examineEditAddress = Utils.findRequiredViewAsType(source, R.id.examine_edit_address, "field 'examineEditAddress'", AutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.examine_card_1, "field 'examineCard1' and method 'onClick'");
        target.examineCard1 = Utils.castView(view, R.id.examine_card_1, "field 'examineCard1'", ImageView.class);
        viewCard1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.examine_card_2, "field 'examineCard2' and method 'onClick'");
        target.examineCard2 = Utils.castView(view, R.id.examine_card_2, "field 'examineCard2'", ImageView.class);
        viewCard2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.examineWorker = Utils.findRequiredViewAsType(source, R.id.examine_worker, "field 'examineWorker'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.examine_submit, "field 'examineSubmit' and method 'onClick'");
        target.examineSubmit = Utils.castView(view, R.id.examine_submit, "field 'examineSubmit'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.examineCard = Utils.findRequiredViewAsType(source, R.id.examine_card, "field 'examineCard'", EditText.class);
        // The back button has no field in the activity, only the onClick handler, so it is kept
        // only in viewActionbarBack.
        view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
        viewActionbarBack = view;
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
        ExamineActivity target = this.target;
        // Clearing target first makes a repeat call fail here instead of reaching fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbarTitle = null;
        target.actionbarRight = null;
        target.examineName = null;
        target.examinePhone = null;
        target.examineChooseAddress = null;
        target.examineEditAddress = null;
        target.examineCard1 = null;
        target.examineCard2 = null;
        target.examineWorker = null;
        target.examineSubmit = null;
        target.examineCard = null;

        // Removing the listeners means the views no longer refer to the activity after unbinding.
        viewActionbarRight.setOnClickListener(null);
        viewActionbarRight = null;
        viewChooseAddress.setOnClickListener(null);
        viewChooseAddress = null;
        viewCard1.setOnClickListener(null);
        viewCard1 = null;
        viewCard2.setOnClickListener(null);
        viewCard2 = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewActionbarBack.setOnClickListener(null);
        viewActionbarBack = null;
    }
}
