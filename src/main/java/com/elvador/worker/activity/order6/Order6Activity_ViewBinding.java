/*
 * Connects the activity's view fields to the views under a source view and routes clicks on the
 * back and filter buttons to its onClick. The constructor finds each required view, casts it, and
 * keeps the clickable views so their listeners can be removed later. unbind clears the fields and
 * listeners and can run only once, because it clears target and the next call then throws.
 */
package com.elvador.worker.activity.order6;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class Order6Activity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind checks this to reject a second call.
     */
    private Order6Activity target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View actionbarRightView;
    private View actionbarBackView;

    @UiThread
    public Order6Activity_ViewBinding(final Order6Activity target, View source) {
        this.target = target;

        View view;
        // Butterknife throws if the id is missing from source or the view has another type; the
        // quoted text names the field in that error.
        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.actionbar_right, "field 'actionbarRight' and method 'onClick'");
        target.actionbarRight = Utils.castView(view, R.id.actionbar_right, "field 'actionbarRight'", ImageView.class);
        actionbarRightView = view;
        // Butterknife's debouncing listener passes on the first click and drops others until that
        // click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.platformRecycler = Utils.findRequiredViewAsType(source, R.id.platform_recycler, "field 'platformRecycler'", RecyclerView.class);
        target.platformEmptyText = Utils.findRequiredViewAsType(source, R.id.platform_empty_text, "field 'platformEmptyText'", TextView.class);
        target.platformEmptyView = Utils.findRequiredViewAsType(source, R.id.platform_empty_view, "field 'platformEmptyView'", RelativeLayout.class);
        target.platformRefresh = Utils.findRequiredViewAsType(source, R.id.platform_refresh, "field 'platformRefresh'", SwipeRefreshLayout.class);
        // The back button is found for its click only and is stored in no field.
        view = Utils.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
        actionbarBackView = view;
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
        Order6Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above.
        this.target = null;

        // Nulling the fields keeps the activity from holding the views after unbinding.
        target.actionbarTitle = null;
        target.actionbarRight = null;
        target.platformRecycler = null;
        target.platformEmptyText = null;
        target.platformEmptyView = null;
        target.platformRefresh = null;

        // Removing the listeners drops the views' references back to the activity.
        actionbarRightView.setOnClickListener(null);
        actionbarRightView = null;
        actionbarBackView.setOnClickListener(null);
        actionbarBackView = null;
    }
}
