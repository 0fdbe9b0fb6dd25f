/*
 * Binds the order fragment's views. The constructor looks up each required view by id in the
 * inflated layout, assigns it to the fragment's field, and routes clicks on the filter button to
 * the fragment's onClick. unbind reverses this, clearing the fields and the click listener so the
 * fragment no longer holds the views.
 */
package com.elvador.worker.fragment.orderplatform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class OrderPlatformFragment_ViewBinding implements Unbinder {
    private OrderPlatformFragment target;

    private View screenView;

    @UiThread
    public OrderPlatformFragment_ViewBinding(OrderPlatformFragment target, View source) {
        this.target = target;

        // Each lookup requires a view of the given type under that id; the text names the field in
        // the error raised when it is absent.
        target.platformTabLayout = Utils.findRequiredViewAsType(source, R.id.platform_tab_layout, "field 'platformTabLayout'", TabLayout.class);
        target.platformRecycler = Utils.findRequiredViewAsType(source, R.id.platform_recycler, "field 'platformRecycler'", RecyclerView.class);
        target.platformEmptyView = Utils.findRequiredViewAsType(source, R.id.platform_empty_view, "field 'platformEmptyView'", RelativeLayout.class);
        target.platformRefresh = Utils.findRequiredViewAsType(source, R.id.platform_refresh, "field 'platformRefresh'", SwipeRefreshLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.platform_search, "field 'searchView'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.platform_screen, "method 'onClick'");
        screenView = view;
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap opens the filter dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPlatformFragment target = this.target;
        // A second unbind fails here, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.platformTabLayout = null;
        target.platformRecycler = null;
        target.platformEmptyView = null;
        target.platformRefresh = null;
        target.searchView=null;

        screenView.setOnClickListener(null);
        screenView = null;
    }
}
