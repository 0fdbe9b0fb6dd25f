/*
 * Shows the worker's push messages in a paged, pull-to-refresh list and lets the user open or
 * delete them. Every request goes through NewsPresenter with the stored worker_id and a page size
 * of "10". Results come back through the NewsView callbacks, which keep the local messages list
 * and the MessageAdapter in step. currentPage, pageCount and nextPage drive load-more on scroll.
 * Refresh, a finished bulk delete and a MainEvent all reload from requestPage. initView registers
 * with EventBus and onDestroy unregisters.
 */
package com.elvador.worker.fragment.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.app.lib.base.BaseLazyFragment;
import com.app.lib.util.OnItemChildClickListener;
import com.app.lib.util.OnItemClickListener;
import com.app.lib.util.SpUtil;
import com.app.lib.util.SpaceItemDecoration;
import com.elvador.worker.R;
import com.elvador.worker.activity.orderdetail.OrderDetailActivity;
import com.elvador.worker.activity.wallet.WalletActivity;
import com.elvador.worker.adapter.MessageAdapter;
import com.elvador.worker.bean.MainEvent;
import com.app.lib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseLazyFragment<NewsContract.NewsView,NewsPresenter> implements NewsContract.NewsView {
    @BindView(R.id.news_list)
    RecyclerView newsList;
    @BindView(R.id.news_empty_view)
    RelativeLayout newsEmptyView;
    @BindView(R.id.news_refresh)
    SwipeRefreshLayout newsRefresh;
    private MessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page used by the first load, refresh, the reload after a delete and events. It is only ever
     * set to "1", so those calls always fetch the first page.
     */
    private String requestPage = "1";
    /**
     * Page that load-more asks for, taken from the last response's next value.
     */
    private String nextPage = "";
    private String pageCount = "";
    /**
     * Text of the last loaded page. Load-more stops once it equals pageCount.
     */
    private String currentPage = "";
    /**
     * Set while a load-more request is out, so stopping at the last item again asks for no page
     * twice. Cleared by hideLoading, when a request ends.
     */
    private boolean loadingMore;
    /**
     * Mirrors the adapter rows, so a single delete can remove the same index from both.
     */
    private List<Map<String,Object>> messages = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_news,null);
    }


    @Override
    public void onDeleteFailed() {
        showShortToast("删除失败");
    }

    /**
     * Removes the row at the index that was sent with the delete, then hands the shortened list to
     * the adapter.
     */
    @Override
    public void onMessageRemoved(int position) {
        adapter.notifyItemRemoved(position);
        messages.remove(position);
        adapter.setData(messages);
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void onMessagesLoaded(List<Map<String,Object>> data,String current,String next,String pageCount) {
        // Any refresh spinner stops once a page arrives.
        if(newsRefresh.isRefreshing()){
            newsRefresh.setRefreshing(false);
        }
        // Any page that reaches here has rows, because the presenter skips "[]", so the empty view
        // can be hidden.
        if(newsEmptyView.getVisibility() == View.VISIBLE){
            newsEmptyView.setVisibility(View.GONE);
        }
        // Page "1" replaces both the adapter data and messages, and any other page appends. For
        // example, a refresh reply with current "1" resets the list, while a load-more reply with
        // "2" adds its rows to the end.
        if("1".equals(current)){
            adapter.setData(data);
            messages.clear();
            messages.addAll(data);
        }else{
            adapter.addData(data);
            messages.addAll(data);
        }
        // Parsing and turning back to text normalises the value, so "03" becomes "3". Text that is
        // not an integer, such as "null" when the key is absent, throws NumberFormatException.
        nextPage = String.valueOf(Integer.parseInt(next));
        this.pageCount = pageCount;
        currentPage = current;
    }

    @Override
    public void lazyLoadData() {
        // First load of the list, always with requestPage.
        presenter.requestMessages(SpUtil.getString(getAppContext(),"worker_id"),requestPage,"10");
    }

    @Override
    public void hideLoading() {
        // The presenter calls this on both success and failure, so another load-more can start
        // after either outcome.
        loadingMore = false;
        if(newsRefresh.isRefreshing()){
            newsRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        // Sets refreshing only when it is already set. A load-more or delete request therefore
        // starts no spinner, and only the swipe gesture shows one.
        if(newsRefresh.isRefreshing()){
            newsRefresh.setRefreshing(true);
        }
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy, so mainEventBus gets events for the life of the
        // fragment.
        EventBus.getDefault().register(this);
        adapter = new MessageAdapter();
        layoutManager = new LinearLayoutManager(getAppContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newsList.addItemDecoration(new SpaceItemDecoration(14));
        newsList.setLayoutManager(layoutManager);
        newsList.setAdapter(adapter);
        adapter.setType("1");
        newsRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                newsRefresh.setRefreshing(true);
                // Resetting to "1" makes the reply take the replace branch in onMessagesLoaded
                // instead of appending.
                requestPage = "1";
                if (newsRefresh.isRefreshing()) {
                    presenter.requestMessages(SpUtil.getString(getAppContext(), "worker_id"), requestPage, "10");
                }
            }
        });
        newsList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated by onScrolled and read once scrolling settles.
            int lastVisibleItem = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops on the last item, this is not the last
                // page and no load-more is still out. For example, current "2" with pageCount "5"
                // requests nextPage. The comparison is by text.
                if((newState == RecyclerView.SCROLL_STATE_IDLE) && (lastVisibleItem + 1 == adapter.getItemCount()) && !currentPage.equals(pageCount) && !loadingMore){
                    loadingMore = true;
                    presenter.requestMessages(SpUtil.getString(getAppContext(),"worker_id"),nextPage,"10");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on every scroll step, so it holds the last visible row by the time the
                // list goes idle.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int type, Object data, int position) {
                // 1408: click on a message item
                if(type == 1408){
                    Map<String,Object> messageBean = (Map<String, Object>) data;
                    // record_type is compared as text. "2" opens the wallet, and "3" opens order
                    // detail with "data" set to "news" and "id" set to record_orderId. Any other
                    // type does nothing.
                    if("2".equals(messageBean.get("record_type")+"")){
                        LogUtil.logInfo(messageBean.get("record_type")+"");
                        openActivity(WalletActivity.class);
                    } else if("3".equals(messageBean.get("record_type")+"")){
                        LogUtil.logInfo("messageAdapter onclik  " + position + " " + messageBean.get("record_type"));
                        Bundle bundle = new Bundle();
                        bundle.putString("data","news");
                        bundle.putString("id",messageBean.get("record_orderId")+"");
                        openActivityWithBundle(OrderDetailActivity.class,bundle);
                    }
                }
            }
        });
        adapter.setItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(int type, final int position, final Object id) {
                // 1404: long press on a message item
                if(type == 1404){
                    // Confirmation before a single delete. Its callback skips only buttonIndex -1,
                    // so the one confirm button at index 0 deletes.
                    new AlertView("温馨提示","是否删除当前消息","取消",new String[]{"确定"},null,getAppContext(), AlertView.Style.Alert,new com.bigkoo.alertview.OnItemClickListener(){

                        @Override
                        public void onItemClick(Object o, int buttonIndex) {
                            if(buttonIndex != -1){
                                // A single delete sends the row id, a position of 0 or more and
                                // type "0". The presenter therefore answers with onMessageRemoved
                                // for this row.
                                presenter.deleteMessage(id+"",position,"0",SpUtil.getString(getAppContext(),"worker_id"));
                            }
                        }
                    }).show();
                }
            }
        });
    }
    @Override
    public void onDeleteSuccess() {
        // The reload passes on only a page with rows: the cleared rows go now, and the empty view
        // shows until rows come back.
        messages.clear();
        adapter.setData(messages);
        newsEmptyView.setVisibility(View.VISIBLE);
        presenter.requestMessages(SpUtil.getString(getAppContext(),"worker_id"),requestPage,"10");
        showShortToast("删除成功");
    }

    @Override
    protected Context getAppContext() {
        return getActivity();
    }

    @Override
    protected NewsPresenter createPresenter() {
        return createNewsPresenter();
    }

    /**
     * Factory used by createPresenter, so a subclass can return another NewsPresenter.
     */
    protected NewsPresenter createNewsPresenter() {
        return new NewsPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEventBus(MainEvent event){
        // Reloads only while this fragment's user-visible hint is set. Otherwise the event is
        // ignored.
        if(getUserVisibleHint()){
            presenter.requestMessages(SpUtil.getString(getAppContext(),"worker_id"),requestPage,"10");
        }
    }

    @OnClick(R.id.news_fab)
    public void onClick() {
        // Bulk clear by age. The three choices at positions 0 to 2 are sent as type "1" to "3",
        // with an empty id and position -1, so success goes to onDeleteSuccess. For example, the
        // second choice sends type "2".
        new AlertView("清除消息", null, "取消", null, new String[]{"一个月前", "半年以前", "一年以前"}, getAppContext(), AlertView.Style.ActionSheet, new com.bigkoo.alertview.OnItemClickListener(){

            @Override
            public void onItemClick(Object o, int position) {
                if(position != -1){
                    presenter.deleteMessage("",-1,String.valueOf(position + 1),SpUtil.getString(getAppContext(),"worker_id"));
                }
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event arrives during or after the base
        // teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
