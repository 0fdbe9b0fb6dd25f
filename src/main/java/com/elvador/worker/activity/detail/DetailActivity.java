/*
 * Shows the worker's paged detail list in a RecyclerView, with pull-to-refresh and loading of more
 * rows on scroll. initView sets up the list and requests page "1" of size 10 through
 * DetailPresenter. Pulling to refresh resets nextPage to "1". Reaching the last item while idle
 * requests nextPage unless currentPage equals pageCount. showPage is the only place the three
 * paging fields change: it replaces the adapter data when page "1" was requested and appends
 * otherwise.
 */
package com.elvador.worker.activity.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.app.lib.util.SpUtil;
import com.app.lib.util.SpaceItemDecoration;
import com.elvador.worker.R;
import com.elvador.worker.adapter.DetailAdapter;

import java.util.List;
import java.util.Map;

public class DetailActivity extends BaseActivity implements
		DetailContract.DetailView {
	@BindView(R.id.actionbar_title)
	TextView title;
	@BindView(R.id.detail_list)
	RecyclerView detailContent;
	@BindView(R.id.detail_refresh)
	SwipeRefreshLayout detailRefresh;
	private LinearLayoutManager layoutManager;
	private DetailAdapter adapter;
	/**
	 * Page number to request next; the value "1" also tells showPage to replace the rows rather
	 * than append them.
	 */
	private String nextPage="1";
	/**
	 * Total pages and last loaded page, held as text from the reply. Both start empty and so
	 * equal, which blocks loading more until the first reply arrives.
	 */
	private String pageCount="";
	private String currentPage="";

	@Override
	protected void initView() {
		title.setText("明细");
		adapter = new DetailAdapter();
		layoutManager = new LinearLayoutManager(getAppContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		detailContent.setLayoutManager(layoutManager);
		detailContent.addItemDecoration(new SpaceItemDecoration(20));
		detailContent.setAdapter(adapter);
		((DetailPresenter) presenter).loadDetailPage(SpUtil.getString(getAppContext(), "worker_id"), nextPage, "10");
		detailRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				detailRefresh.setRefreshing(true);
				// Resetting this before the request makes showPage replace the list instead of
				// appending to it.
				nextPage="1";
				if(detailRefresh.isRefreshing()) {
					((DetailPresenter) presenter).loadDetailPage(SpUtil.getString(getAppContext(), "worker_id"), nextPage, "10");
				}
			}
		});
		detailContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
			// Updated on every scroll and read when scrolling stops.
			int lastVisiblePosition = 0;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
							int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Loading more needs scrolling to have stopped with the last item showing: with 10
				// items, last visible position 9 qualifies.
				if (newState == RecyclerView.SCROLL_STATE_IDLE
						&& ((lastVisiblePosition)+1) == adapter.getItemCount()) {
					showShortToast(nextPage+"/"+pageCount);
					// Paging stops once the reply's current page text equals its page count text;
					// the comparison is on strings.
					if(!currentPage.equals(pageCount)) {
						((DetailPresenter) presenter).loadDetailPage(SpUtil.getString(getAppContext(), "worker_id"), nextPage, "10");
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_detail);
	}

	@Override
	public void showToast(String text) {
			showShortToast(text);
	}

	@Override
	public void showPage(List<Map<String, Object>> list,String currentPage,String nextPage,String pageCount) {
		if (detailRefresh.isRefreshing())
			detailRefresh.setRefreshing(false);
		// Reads the field, which still holds the page just requested, before it is overwritten
		// from the reply.
		if ("1".equals(this.nextPage)) {
			adapter.setData(list);
		} else {
			adapter.addData(list);
		}
		// Parsing and reformatting the reply's next page throws NumberFormatException if it is not
		// a whole number, for example "null" when the key is missing.
		this.nextPage =String.valueOf(Integer.parseInt(nextPage));
		this.pageCount = pageCount;
		this.currentPage = currentPage;
	}

	protected DetailPresenter createDetailPresenter() {
		return new DetailPresenter();
	}

	@Override
	public void hideLoading() {
		super.hideLoadingDialog();
		// Also stops the pull-to-refresh spinner, so it ends together with the dialog.
		if (detailRefresh.isRefreshing())
			detailRefresh.setRefreshing(false);
	}

	@Override
	public void showLoading() {
		super.showLoadingDialog();
		detailRefresh.setRefreshing(true);
	}

	@Override
	protected Context getAppContext() {
		return this;
	}

	@Override
	protected com.app.lib.base.Presenter createPresenter() {
		return createDetailPresenter();
	}

	@OnClick({ R.id.actionbar_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		default:
			break;
		}
	}
}
