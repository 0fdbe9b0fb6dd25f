/*
 * Shows a paged list of notices with pull-to-refresh and load-more at the bottom. initView wires
 * the adapter and two listeners. The first lazy load or a pull-down asks NoticePresenter for page
 * 1, and stopping the scroll at the last row asks for nextPage. The presenter answers through
 * showNotices, which replaces the rows for page "1" and appends them otherwise, then stores the
 * paging strings that the next scroll check reads. hideLoading runs when a request ends, whether
 * it succeeded or failed, and clears both the refresh spinner and the loadingMore flag.
 */
package com.elvador.worker.fragment.notice;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.app.lib.base.BaseLazyFragment;
import com.app.lib.base.Presenter;
import com.app.lib.util.SpaceItemDecoration;
import com.elvador.worker.R;
import com.elvador.worker.adapter.MessageAdapter;

import java.util.List;
import java.util.Map;

public class NoticeFragment extends BaseLazyFragment implements NoticeContract.NoticeView {

    @BindView(R.id.notice_list)
    RecyclerView noticeList;
    @BindView(R.id.notice_empty_view)
    RelativeLayout noticeEmptyView;
    @BindView(R.id.notice_refresh)
    SwipeRefreshLayout noticeRefresh;
    private MessageAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Page sent by lazy loads and refreshes. It is kept as a string because the presenter puts it
     * straight into the request parameters.
     */
    private String requestPage = "1";
    /**
     * Paging strings taken from the last response. nextPage is requested on load-more, and
     * currentPage equal to pageCount stops further requests. Both start as empty strings, so a
     * scroll before any reply compares "" with "" and loads nothing.
     */
    private String nextPage = "";
    private String pageCount = "";
    private String currentPage = "";
    /**
     * Set while a load-more request is out, so stopping at the last row again asks for no page
     * twice. Cleared by hideLoading, when a request ends.
     */
    private boolean loadingMore;

    @Override
    protected Context getAppContext() {
        return getActivity();
    }

    @Override
    public void showToast(String text) {
        showShortToast(text);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_notice, null);
    }

    /**
     * 显示通知列表
     */
    @Override
    public void showNotices(List<Map<String, Object>> list, String current, String next, String pageCount) {
        if (noticeRefresh.isRefreshing()) {
            noticeRefresh.setRefreshing(false);
        }

        if (noticeEmptyView.getVisibility() == View.VISIBLE) {
            noticeEmptyView.setVisibility(View.GONE);
        }

        // Only page "1" replaces the rows, so a refresh drops any pages appended earlier. Every
        // other page is added after the existing rows.
        if ("1".equals(current)) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }

        // These are stored after the rows change. The scroll listener reads them to decide whether
        // another page exists and which one to ask for.
        this.nextPage = next;
        this.pageCount = pageCount;
        this.currentPage = current;
    }

    /**
     * 懒加载数据
     */
    @Override
    public void lazyLoadData() {
        ((NoticePresenter) presenter).loadNotices(requestPage, "10");
    }

    @Override
    public void hideLoading() {
        loadingMore = false;
        if (noticeRefresh.isRefreshing()) {
            noticeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        if (noticeRefresh.isRefreshing()) noticeRefresh.setRefreshing(true);
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        adapter = new MessageAdapter();
        layoutManager = new LinearLayoutManager(getAppContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        noticeList.addItemDecoration(new SpaceItemDecoration(14));
        noticeList.setLayoutManager(layoutManager);
        noticeList.setAdapter(adapter);
        adapter.setType("2");

        //下拉刷新数据
        noticeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noticeRefresh.setRefreshing(true);
                // A refresh always restarts at page 1, so the reply goes through setData and
                // replaces the list instead of appending to it.
                requestPage = "1";
                if (noticeRefresh.isRefreshing()) {
                    ((NoticePresenter) presenter).loadNotices(requestPage, "10");
                }
            }
        });


        //recyclerView滚动到底部加载更多
        noticeList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Position of the last visible row. It is updated on every scroll and read once
            // scrolling stops.
            int lastVisibleItem = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This fires only when scrolling settles with the last adapter row visible. For
                // example, with 10 rows the last visible position 9 plus 1 equals getItemCount 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {

                    showShortToast(requestPage + "/" + pageCount);

                    // No request is sent while one is still out, or once the last page has
                    // arrived, for example when currentPage is "3" and pageCount is "3".
                    if (!loadingMore && !currentPage.equals(pageCount)) {
                        loadingMore = true;
                        ((NoticePresenter) presenter).loadNotices(nextPage, "10");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Overriding this changes the presenter that createPresenter returns. The casts in this class
     * expect it to be a NoticePresenter.
     */
    protected NoticePresenter newPresenter() {
        return new NoticePresenter();
    }
}
