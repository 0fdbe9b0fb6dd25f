/*
 * Shows a worker's completed orders in a paged list with pull-to-refresh, load-more at the end of
 * the list, and a filter dialog. Every load goes through presenter.loadOrders with the stored
 * worker id, the current status, the date range, serviceType and nature "0". Replies come back
 * through showOrders or showEmptyView. The paging fields are shared state: showOrders writes them
 * from each reply, and the scroll listener and onResume read them. initView creates screenDialog,
 * which the filter and time-picker code use.
 */
package com.elvador.worker.activity.order6;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.app.lib.base.BaseActivity;
import com.app.lib.util.GsonUtil;
import com.app.lib.util.OnItemClickListener;
import com.app.lib.util.SpaceItemDecoration;
import com.elvador.worker.R;
import com.elvador.worker.activity.orderdetail.OrderDetailActivity;
import com.elvador.worker.adapter.OrderAdapter;
import com.elvador.worker.ui.FilterDialog;
import com.app.lib.util.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 已完成订单页面
 */
public class Order6Activity extends BaseActivity<CompletedOrderContract.CompletedOrderView, CompletedOrderPresenter> implements CompletedOrderContract.CompletedOrderView {
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.actionbar_right)
    ImageView actionbarRight;
    @BindView(R.id.platform_recycler)
    RecyclerView platformRecycler;
    @BindView(R.id.platform_empty_text)
    TextView platformEmptyText;
    @BindView(R.id.platform_empty_view)
    RelativeLayout platformEmptyView;
    @BindView(R.id.platform_refresh)
    SwipeRefreshLayout platformRefresh;

    /**
     * Holds all loaded rows; showOrders replaces or appends to them.
     */
    private OrderAdapter adapter;
    private FilterDialog screenDialog;//筛选对话框

    /**
     * serviceType : 1安装 2测量 3维修
     * startTime :开始时间戳
     * endTime : 结束时间戳
     */
    private String serviceType = "";
    /**
     * Starts at "5", one of the four status values the dialog can pick.
     */
    private String status = "5";
    /**
     * True only after a type or status choice in the current dialog session; a confirm that is not
     * "All" clears both.
     */
    private Boolean typeSelected = false;
    private Boolean statusSelected = false;
    /**
     * Set true each time the dialog opens, so confirming without picking a type clears
     * serviceType.
     */
    private Boolean showAll = false;
    /**
     * Epoch milliseconds as text from the time picker; an empty string is sent when no date was
     * chosen.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Only ever set to "1" here, so refresh, confirm and resume always ask for the first page.
     */
    private String page = "1";
    /**
     * Taken from the last reply and used only by load-more.
     */
    private String nextPage = "";
    /**
     * Compared as text with currentPage; load-more stops when they are equal.
     */
    private String pageCount = "";
    private String currentPage = "";
    /**
     * Used only by onResume; the other loads pass "10" directly.
     */
    private String pageSize = "10";

    @OnClick({R.id.actionbar_back, R.id.actionbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.actionbar_right:
                showFilterDialog();
                break;
        }
    }

    /**
     * 格式化时间
     */
    private String formatDate(Date date) {
        // Dates are shown as year-month-day, while the values sent to the server are milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * 时间选择器
     */
    private void showTimePicker(String title, final int type) {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        new TimePickerView.Builder(getAppContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // type 1 sets the start; any other value sets the end.
                if (type == 1) {
                    showShortToast("开始时间" + formatDate(date));
                    startTime = String.valueOf(date.getTime());
                    screenDialog.setStartTime(formatDate(date));
                } else {
                    showShortToast("结束时间" + formatDate(date));
                    endTime = String.valueOf(date.getTime());
                    screenDialog.setEndTime(formatDate(date));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .isCyclic(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setTitleText(title)
                .setDate(calendar)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(screenDialog.getContentView())
                .build()
                .show();
    }

    /**
     * 筛选项
     */
    private void showFilterDialog() {
        // The listeners are set again on each open, so each one reads the fields as they are at
        // click time.
        screenDialog.show();
        showAll = true;
        screenDialog.setOnTypeCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.dialog_screen_all:
                        showAll = true;
                        break;
                    case R.id.dialog_screen_install:
                        serviceType = "1";
                        showAll = false;
                        break;
                    case R.id.dialog_screen_measure:
                        serviceType = "2";
                        showAll = false;
                        break;
                    case R.id.dialog_screen_repair:
                        serviceType = "3";
                        showAll = false;
                        break;
                }
                // This is set even when "All" is chosen.
                typeSelected = true;
            }
        });
        screenDialog.setOnStatusCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.order_2:
                        status = "2";
                        break;
                    case R.id.order_3:
                        status = "3";
                        break;
                    case R.id.order_4:
                        status = "4";
                        break;
                    case R.id.order_5:
                        status = "5";
                        break;
                }
                statusSelected = true;
            }
        });
        screenDialog.setOnStartTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker("选择开始时间", 1);
            }
        });
        screenDialog.setOnEndTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker("选择结束时间", 0);
            }
        });
        screenDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A type choice other than "All" sets showAll to false and keeps that type.
                if (!showAll) {
                    //122 按类型筛选，121 按状态筛选
                    if (screenDialog.getFilterMode() == FilterDialog.MODE_TYPE) {
                        // With no type picked in type mode, installation ("1") is used.
                        if (!typeSelected) {
                            serviceType = "1";
                        }
                    } else if (screenDialog.getFilterMode() == FilterDialog.MODE_STATUS) {
                        if (!statusSelected) {
                            status = "2";
                        }
                    }
                    // Going back to page 1 makes the reply replace the list rather than append to
                    // it.
                    page = "1";
                    screenDialog.dismiss();
                    typeSelected = false;
                    statusSelected = false;
                } else {
                    // "All" drops only the service type filter. Status and any chosen dates stay.
                    page = "1";
                    serviceType = "";
                    screenDialog.dismiss();
                }
                // Confirm always asks for page size 10, whatever pageSize holds.
                presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), status,
                        startTime, endTime, serviceType, "0", page, "10");
            }
        });
        screenDialog.setOnResetClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears the service type and the date range but keeps the current status.
                page = "1";
                serviceType = "";
                startTime = "";
                endTime = "";
                // The request starts before the dialog closes; the reply updates the list behind
                // it.
                presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), status,
                        startTime, endTime, serviceType, "0", page, "10");
                screenDialog.dismiss();
            }
        });
    }


    @Override
    protected void initView() {
        actionbarTitle.setText("已完成订单");
        actionbarRight.setImageResource(R.mipmap.ic_screen_accent);
        adapter = new OrderAdapter();
        // Gives each row full width and its own height when no layout params are set.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        platformRecycler.setLayoutManager(layoutManager);
        platformRecycler.addItemDecoration(new SpaceItemDecoration(14));
        platformRecycler.setAdapter(adapter);
        //下拉刷新
        platformRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                platformRefresh.setRefreshing(true);
                // Page 1 makes showOrders replace the list with the fresh rows.
                page = "1";
                if (platformRefresh.isRefreshing()) {
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), status,
                            startTime, endTime, serviceType, "0", page, "10");
                }
            }
        });
        //加载更多
        platformRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll so its value is current when the scroll comes to rest.
            int lastVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling stops with the last row visible; for example, 10 rows
                // with last visible position 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Before any reply, both values are empty strings, so no load starts. With
                    // currentPage "2" and pageCount "3", page nextPage is asked for.
                    if (!currentPage.equals(pageCount)) {
                        presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), status,
                                startTime, endTime, serviceType, "0", nextPage, "10");
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int type, Object data, int position) {
                // Each row is a map. The detail screen gets its order_serviceId as "tag" and the
                // whole row as JSON under "data".
                Map<String, Object> item = (Map<String, Object>) data;
                Bundle bundle = new Bundle();
                bundle.putString("tag", item.get("order_serviceId") + "");
                bundle.putString("data", GsonUtil.createGson().toJson(data) + "");
                openActivityWithBundle(OrderDetailActivity.class, bundle);
            }
        });
        // The dialog is built with this activity as its context.
        screenDialog = new FilterDialog(getAppContext());
        // This starts the dialog in the type filter mode that confirm checks for.
        screenDialog.setFilterMode(FilterDialog.MODE_TYPE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_6);
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
    }

    @Override
    public void showOrders(List<Map<String, Object>> mapList, String currentPage, String nextPage, String pageCount) {
        // A successful page hides the empty view that an earlier empty reply may have shown.
        if (platformEmptyView.getVisibility() == View.VISIBLE) {
            platformEmptyView.setVisibility(View.GONE);
        }
        if (platformRefresh.isRefreshing()) {
            platformRefresh.setRefreshing(false);
        }
        // Page 1 replaces the list; any other page is appended.
        if ("1".equals(currentPage)) {
            adapter.setData(mapList);
        } else {
            adapter.addData(mapList);
        }
        // Parsing and re-printing makes a value such as "3.0" fail here instead of later.
        this.nextPage = String.valueOf(Integer.parseInt(nextPage));
        this.pageCount = pageCount;
        this.currentPage = currentPage;
        // A resume reload asks for page 1 at size 10 * pages shown (30 after page 3): its rows
        // count as those pages of 10, so paging goes on from the page after them at size 10. The
        // page count is then at most pageCount * pages; the next page's reply brings the exact one.
        int pages = Math.max(1, (mapList.size() + 9) / 10);
        // For example, page 1 with 30 rows and page count 4 becomes page count 12, current page 3
        // and next page 4, and pageSize then becomes "30".
        if ("1".equals(currentPage) && pages > 1) {
            this.pageCount = String.valueOf(Integer.parseInt(pageCount) * pages);
            this.currentPage = String.valueOf(pages);
            this.nextPage = String.valueOf(Math.min(pages + 1, Integer.parseInt(this.pageCount)));
        }
        //onResume 时按已加载的页数一次取回
        pageSize = String.valueOf(Integer.parseInt(this.currentPage) * 10);
    }

    @Override
    protected CompletedOrderPresenter createPresenter() {
        return new CompletedOrderPresenter();
    }

    @Override
    public void hideLoading() {
        // The refresh spinner doubles as the loading indicator around each request.
        platformRefresh.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        platformRefresh.setRefreshing(true);
    }

    @Override
    protected Context getAppContext() {
        // Returns the activity itself, which the dialog, the picker and SpUtil use as their
        // context.
        return this;
    }

    @Override
    public void showEmptyView() {
        // Only the visibility changes; rows already in the adapter stay.
        platformEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to the screen. After pages have been loaded, it
        // fetches page 1 at pageSize, so every row already shown comes back in one request.
        presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), status,
                startTime, endTime, serviceType, "0", page, pageSize);
    }
}
