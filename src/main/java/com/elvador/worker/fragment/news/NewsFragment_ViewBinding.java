/*
 * Connects NewsFragment's list, empty view and refresh layout to views in an inflated layout and
 * routes clicks on news_fab to its onClick. The constructor looks each view up in source, and
 * unbind undoes all of it. unbind works only once, because it clears target first and throws when
 * called again.
 */
package com.elvador.worker.fragment.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvador.worker.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * Kept so that unbind can take off the click listener it set.
   */
  private View fabView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    target.newsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsList'", RecyclerView.class);
    target.newsEmptyView = Utils.findRequiredViewAsType(source, R.id.news_empty_view, "field 'newsEmptyView'", RelativeLayout.class);
    target.newsRefresh = Utils.findRequiredViewAsType(source, R.id.news_refresh, "field 'newsRefresh'", SwipeRefreshLayout.class);
    View view;
    // Fails with a message naming onClick when news_fab is not in the layout.
    view = Utils.findRequiredView(source, R.id.news_fab, "method 'onClick'");
    fabView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens one menu. The
    // anonymous class holds the fragment through the final target.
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
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsList = null;
    target.newsEmptyView = null;
    target.newsRefresh = null;

    // The listener is removed before the reference is dropped, because it holds the fragment and
    // would otherwise keep it alive through the view.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
