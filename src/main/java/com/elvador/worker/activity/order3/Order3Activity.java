/*
 * Shows a worker's orders in a paged list that starts at status 3, with pull-to-refresh,
 * scroll-to-end paging and a filter dialog for service type, status and date range. Every request
 * goes through presenter.loadOrders, using the worker id from SpUtil and the current filter
 * fields, so refresh, paging, filter confirm and onResume all share that state. The presenter
 * answers through showOrders, which replaces the list for page 1 and appends other pages, and
 * records the paging state that the scroll listener and onResume read. Reset clears the type and
 * dates but keeps the status.
 */
package com.elvador.worker.activity.order3;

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

public class Order3Activity extends BaseActivity<Order3Contract.Order3View, Order3Presenter> implements Order3Contract.Order3View {

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.actionbar_right)
    ImageView actionbarRight;
    @BindView(R.id.platform_recycler)
    RecyclerView platformRecycler;
    @BindView(R.id.platform_refresh)
    SwipeRefreshLayout platformRefresh;

    /**
     * 服务类型
     * 1.安装
     * 2.测量
     * 3.维修
     */
    private String typeFilter = "";
    /**
     * 订单状态
     */
    private String orderStatus = "3";
    /**
     * Set by the dialog's radio listeners and cleared after a filtered confirm; they tell the
     * confirm handler whether to fill in a default.
     */
    private Boolean typeSelected = false;
    private Boolean statusSelected = false;
    /**
     * True unless a specific service type was picked since the dialog was last opened.
     */
    private Boolean filterAll = true;
    private String startTime = "";
    private String endTime = "";

    /**
     * Page sent by refresh, filter and resume loads; it is only ever set to 1, while scroll paging
     * sends nextPage.
     */
    private String page = "1";
    /**
     * Paging state, as strings, from the last showOrders. currentPage and lastPage start equal
     * (both empty), so no next page is requested before the first reply.
     */
    private String nextPage = "";
    private String lastPage = "";
    private String currentPage = "";
    /**
     * Row count that onResume sends as the page size so it reloads everything shown so far; it is
     * 10 until a reply arrives.
     */
    private String loadedCount = "10";
    @BindView(R.id.platform_empty_view)
    RelativeLayout platformEmptyView;
    @BindView(R.id.platform_empty_text)
    TextView platformEmptyText;

    private FilterDialog filterDialog;
    private LinearLayoutManager layoutManager;
    private OrderAdapter adapter;

    /**
     * Uses the device's default time zone and locale, so the text is the local date of the picked
     * moment.
     */
    private String formatDate(Date date) {
        // 格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 时间选择器
     *
     * @param title 选择器标题
     * @param type  1为开始时间，其他为结束时间
     */
    private void showTimePicker(String title, final int type) {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        // Picks a date only (the type array enables year, month and day). The picked moment is
        // stored as epoch milliseconds in startTime or endTime for the request, while the dialog
        // shows it as yyyy-MM-dd.
        new TimePickerView.Builder(getAppContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (type == 1) {
                    //开始
                    showShortToast("开始时间" + formatDate(date));
                    startTime = String.valueOf(date.getTime());
                    filterDialog.setStartTime(formatDate(date));
                } else {
                    //结束
                    showShortToast("结束时间" + formatDate(date));
                    endTime = String.valueOf(date.getTime());
                    filterDialog.setEndTime(formatDate(date));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .isCyclic(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setTitleText(title)
                .setDate(selectedDate)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(filterDialog.getContentView())
                .build()
                .show();
    }

    private void showFilterDialog() {
        // Opening the dialog resets filterAll, so confirming without touching the type group sends
        // no type filter.
        filterDialog.show();
        filterAll = true;
        filterDialog.setOnTypeCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dialog_screen_all:
                        filterAll = true;
                        break;
                    case R.id.dialog_screen_install:
                        //安装
                        typeFilter = "1";
                        filterAll = false;
                        break;
                    case R.id.dialog_screen_measure:
                        //测量
                        typeFilter = "2";
                        filterAll = false;
                        break;
                    case R.id.dialog_screen_repair:
                        //维修
                        filterAll = false;
                        typeFilter = "3";
                        break;
                }
                // Any change in the type group, including going back to all, marks the type as
                // chosen.
                typeSelected = true;
            }
        });
        filterDialog.setOnStatusCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                switch (checkId) {
                    case R.id.order_2:
                        orderStatus = "2";
                        break;
                    case R.id.order_3:
                        orderStatus = "3";
                        break;
                    case R.id.order_4:
                        orderStatus = "4";
                        break;
                    case R.id.order_5:
                        orderStatus = "5";
                        break;
                }
                statusSelected = true;
            }
        });
        filterDialog.setOnStartTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker("选择开始时间", 1);
            }
        });
        filterDialog.setOnEndTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker("选择结束时间", 0);
            }
        });
        filterDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches keep the time bounds and the current status for later pages,
                // refreshes and resumes; only reset clears the times.
                if (!filterAll) {
                    // 未手动选择时按当前筛选模式补默认值
                    if (filterDialog.getFilterMode() == FilterDialog.MODE_TYPE) {
                        // With no choice made, type mode defaults the type to 1 and status mode
                        // defaults the status to 2; the other field keeps its value.
                        if (!typeSelected) {
                            typeFilter = "1";
                        }
                    } else if (filterDialog.getFilterMode() == FilterDialog.MODE_STATUS) {
                        if (!statusSelected) {
                            orderStatus = "2";
                        }
                    }
                    // A new filter starts again from page 1 with page size 10.
                    page = "1";
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, typeFilter, "0", page, "10");
                    filterDialog.dismiss();
                    //重置状态
                    typeSelected = false;
                    // Clearing both flags makes the next filtered confirm fall back to the
                    // defaults unless the user picks again.
                    statusSelected = false;
                } else {
                    page = "1";
                    // For all types the type filter is cleared, while the status and dates are
                    // kept.
                    typeFilter = "";
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, typeFilter, "0", page, "10");
                    filterDialog.dismiss();
                }
            }
        });
        filterDialog.setOnResetClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = "1";
                //重置数据
                typeFilter = "";
                startTime = "";
                endTime = "";
                presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, typeFilter, "0", page, "10");
                filterDialog.dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        actionbarTitle.setText("待服务订单");
        actionbarRight.setImageResource(R.mipmap.ic_screen_accent);

        adapter = new OrderAdapter();
        // Items without their own layout params get full width and wrap-content height.
        layoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        platformRecycler.setLayoutManager(layoutManager);
        platformRecycler.addItemDecoration(new SpaceItemDecoration(14));
        platformRecycler.setAdapter(adapter);

        //刷新
        platformRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 at size 10 with the current filters, and
                // showOrders then replaces the list.
                platformRefresh.setRefreshing(true);
                page = "1";
                if (platformRefresh.isRefreshing()) {
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, typeFilter, "0", page, "10");
                }
            }
        });

        //recycler滚动监听-实现加载更多
        platformRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll step from the layout manager and read when scrolling stops.
            int lastVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断滚动状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    //不是最后一页时加载下一页
                    if (!currentPage.equals(lastPage)) {
                        // Loads nextPage when scrolling stops with the final row visible: with 20
                        // rows, position 19 plus 1 equals the item count. The reply is appended
                        // whenever its current page is not 1.
                        presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, typeFilter, "0", nextPage, "10");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //找出最后一个可见child的position
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        //adapter监听
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos, Object data, int holderId) {
                // Each row is a map. A missing order_serviceId becomes the text "null" through
                // string concatenation, and the whole row goes to the detail screen as JSON.
                Map map = (Map) data;
                Bundle bundle = new Bundle();
                bundle.putString("tag", "" + map.get("order_serviceId"));
                bundle.putString("data", "" + GsonUtil.createGson().toJson(data));
                openActivityWithBundle(OrderDetailActivity.class, bundle);
            }
        });

        // The dialog starts in type mode, which decides which default the confirm handler fills
        // in.
        filterDialog = new FilterDialog(getAppContext());
        filterDialog.setFilterMode(FilterDialog.MODE_TYPE);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_3);
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
    }

    @Override
    public void showOrders(List<Map<String, Object>> list, String current, String next, String pageCount) {
        // A reply hides the empty view shown by showEmpty and stops the refresh spinner.
        if (platformEmptyView.getVisibility() == View.VISIBLE) {
            platformEmptyView.setVisibility(View.GONE);
        }
        if (platformRefresh.isRefreshing()) {
            platformRefresh.setRefreshing(false);
        }
        // Page 1 (from refresh, filter or resume) replaces the rows; other pages are appended.
        if ("1".equals(current)) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        // parseInt throws if next or current is not an integer string.
        nextPage = String.valueOf(Integer.parseInt(next));
        lastPage = pageCount;
        currentPage = current;
        // A resume reload asks for page 1 at size 10 * pages shown (30 after page 3): its rows
        // count as those pages of 10, so paging goes on from the page after them at size 10. The
        // page count is then at most pageCount * pages; the next page's reply brings the exact one.
        int pages = Math.max(1, (list.size() + 9) / 10);
        // Example: 30 rows for page 1 with pageCount 2 give pages 3, lastPage 6, currentPage 3 and
        // nextPage 4. A 7-row page 1 gives pages 1, so the reply's own values stay.
        if ("1".equals(current) && pages > 1) {
            lastPage = String.valueOf(Integer.parseInt(pageCount) * pages);
            currentPage = String.valueOf(pages);
            nextPage = String.valueOf(Math.min(pages + 1, Integer.parseInt(lastPage)));
        }
        // Page size for the next resume: after a page 2 reply it is 20, so returning reloads both
        // pages in one request.
        loadedCount = String.valueOf(Integer.parseInt(currentPage) * 10);
    }

    @Override
    protected Order3Presenter createPresenter() {
        return new Order3Presenter();
    }

    @Override
    public void hideLoading() {
        // Loading is shown only through the refresh spinner.
        platformRefresh.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        platformRefresh.setRefreshing(true);
    }

    @Override
    protected Context getAppContext() {
        return this;
    }

    @Override
    public void showEmpty() {
        // Stays visible until the next showOrders reply hides it.
        platformEmptyView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.actionbar_back, R.id.actionbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.actionbar_right:
                //筛选
                showFilterDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Also runs on first display, so the list is first loaded here; initView and initData
        // request nothing. Later resumes, such as returning from the detail screen, reload page 1
        // sized to loadedCount with the current filters.
        super.onResume();
        //刷新列表数据
        presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, typeFilter, "0", page, loadedCount);
    }
}
