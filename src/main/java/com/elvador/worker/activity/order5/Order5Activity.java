/*
 * Lists a worker's orders a page at a time and lets the user narrow them by status, service type
 * and date range in a FilterDialog. Every request goes through presenter.loadOrders, with the
 * worker id read from SpUtil and nature fixed at "0". The presenter answers with showLoading,
 * hideLoading, showOrders or showEmpty. The filter fields shape each request. showOrders records
 * the paging fields, which the scroll listener and onResume read to fetch the next page or to
 * reload every loaded row.
 */
package com.elvador.worker.activity.order5;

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
 * 验收工单
 */

public class Order5Activity extends BaseActivity<Order5Contract.Order5View, Order5Presenter> implements Order5Contract.Order5View {
    @BindView(R.id.actionbar_right)
    ImageView actionbarRight;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.platform_recycler)
    RecyclerView platformRecycler;
    @BindView(R.id.platform_refresh)
    SwipeRefreshLayout platformRefresh;//下拉刷新控件
    @BindView(R.id.platform_empty_text)
    TextView platformEmptyText;
    @BindView(R.id.platform_empty_view)
    RelativeLayout platformEmptyView;

    /**
     * Built once in initView and reused on every opening; its content view also hosts the date
     * picker.
     */
    private FilterDialog filterDialog;
    private OrderAdapter adapter;
    /**
     * Empty means no type filter. The type radios set "1", "2" or "3", and confirm or reset can
     * clear it again.
     */
    private String serviceType = "";//全部
    /**
     * orderStatus is the status parameter. The initial "4" matches the order_4 option in the
     * filter.
     */
    private String orderStatus = "4";
    /**
     * These record whether a type or status radio changed since the last confirm. The confirm
     * listener resets them.
     */
    private Boolean typeChecked = false;
    private Boolean statusChecked = false;
    /**
     * Set to true each time the dialog opens and cleared only by the install, measure or repair
     * radio, so it decides which confirm branch runs.
     */
    private Boolean allTypes = true;
    /**
     * startTime and endTime hold picked dates as epoch milliseconds in text; each stays empty
     * until a date is picked, and reset empties it again.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Every assignment in this class sets "1". Scrolling asks for nextPage instead, and onResume
     * sends this value together with pageSize.
     */
    private String currentPage = "1";
    /**
     * totalPages, loadedPage and nextPage come from each showOrders reply. All start empty, so
     * before the first reply the scroll check finds loadedPage equal to totalPages and loads
     * nothing.
     */
    private String totalPages = "";
    private String loadedPage = "";
    private String nextPage = "";
    /**
     * Size for the onResume reload, kept at 10 times the pages shown so that one page-1 request
     * brings back every loaded row.
     */
    private String pageSize = "10";

    /**
     * Gives the yyyy-MM-dd text for the toast and the dialog; the filter value stored is the raw
     * timestamp.
     */
    private String formatDate(Date date) {//格式化时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * type 1 sets the start of the range and any other value sets the end. The picker starts at
     * the current moment, and its six-flag setType shows only year, month and day.
     */
    private void showTimePicker(String title, final int type) {
        //时间选择器
        Calendar calendar = Calendar.getInstance();

        new TimePickerView.Builder(getAppContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (type == 1) {
                    showShortToast("开始时间" + formatDate(date));
                    startTime = String.valueOf(date.getTime());
                    filterDialog.setStartTime(formatDate(date));
                } else {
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
                .setDate(calendar)
                .setBackgroundId(0xffffff)
                .setDecorView(filterDialog.getContentView())
                .build()
                .show();
    }

    /**
     * Opens the dialog and registers its six listeners again on each call. All of them write the
     * fields above, and confirm and reset also reload the list.
     */
    private void showFilterDialog() {
        filterDialog.show();
        allTypes = true;

        filterDialog.setOnTypeCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Choosing all leaves serviceType unchanged, and the all-types confirm branch
                // clears it. An unmatched id changes nothing here but still sets typeChecked.
                switch (i) {
                    case R.id.dialog_screen_install:
                        serviceType = "1";
                        allTypes = false;
                        break;
                    case R.id.dialog_screen_measure:
                        serviceType = "2";
                        allTypes = false;
                        break;
                    case R.id.dialog_screen_repair:
                        serviceType = "3";
                        allTypes = false;
                        break;
                    case R.id.dialog_screen_all:
                        allTypes = true;
                        break;
                }
                typeChecked = true;
            }
        });

        filterDialog.setOnStatusCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Status radios map directly to "2" through "5". An unmatched id keeps the old
                // status but still counts as a change.
                switch (i) {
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
                statusChecked = true;
            }
        });

        filterDialog.setOnStartTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 sends the picked date to startTime; the end-time button passes 0, which sends
                // it to endTime.
                showTimePicker("选择开始时间", 1);
            }
        });

        filterDialog.setOnEndTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker("选择结束时间", 0);
            }
        });

        filterDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This branch clears serviceType but keeps orderStatus and any chosen times for the
                // next opening.
                if (allTypes) {
                    currentPage = "1";
                    serviceType = "";
                    // The order status goes in the status slot, the times in time and lastTime, and
                    // serviceType in orderType. nature is always "0" on this screen.
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "0", currentPage, "10");
                    filterDialog.dismiss();
                } else {
                    // 122 is the value set in initView. With it and no type tapped, the service
                    // type defaults to "1". With 121 and no status tapped, status defaults to "2".
                    if (filterDialog.getFilterMode() == FilterDialog.MODE_TYPE) {
                        if (!typeChecked) {
                            serviceType = "1";
                        }
                    } else if (filterDialog.getFilterMode() == FilterDialog.MODE_STATUS) {
                        if (!statusChecked) {
                            orderStatus = "2";
                        }
                    }
                    currentPage = "1";
                    // Same request as the other branch but keeps the chosen serviceType. Both
                    // branches start again at page 1, so showOrders replaces the list.
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "0", currentPage, "10");
                    filterDialog.dismiss();
                    //重置多选框
                    typeChecked = false;
                    statusChecked = false;
                }
            }
        });

        filterDialog.setOnResetClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset keeps orderStatus; only type, times and page go back.
                currentPage = "1";
                serviceType = "";
                startTime = "";
                endTime = "";
                // Reloads at once with the type and dates cleared, so the list drops those filters
                // without a confirm.
                presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "0", currentPage, "10");
                filterDialog.dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        // Sets up the title, filter icon, list, pull-to-refresh, paging, row clicks and the
        // dialog. It reads the bound view fields, so binding must already be done.
        actionbarTitle.setText("待验收订单");
        actionbarRight.setBackgroundResource(R.mipmap.ic_screen_accent);
        adapter = new OrderAdapter();
        // Items added without layout params get full width and wrap their own height.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            //重写此方法实现wrap_content
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        platformRecycler.setLayoutManager(layoutManager);
        platformRecycler.addItemDecoration(new SpaceItemDecoration(14));
        platformRecycler.setAdapter(adapter);
        platformRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                platformRefresh.setRefreshing(true);
                // A pull restarts at page 1 with the current filters; showOrders sees current "1"
                // and replaces the rows.
                currentPage = "1";
                if (platformRefresh.isRefreshing()) {
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "0", currentPage, "10");
                }
            }
        });
        // Loads pages on demand. onScrolled keeps the last visible position. When scrolling stops
        // on the final row, the next page is requested unless loadedPage already equals
        // totalPages. For example, with 20 rows, last position 19, loadedPage "2" and totalPages
        // "3", it asks for nextPage "3". After that reply loadedPage is "3", and further stops
        // load nothing. The check compares strings.
        platformRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int itemCount = adapter.getItemCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1 == itemCount)) {//如果当前显示的最后一条item的position+1==总共数据的条数时，说明到了最后一条
                    if (!loadedPage.equals(totalPages)) {  //判断当前页是否==总页数
                        // 加载下一页数据
                        presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "0", nextPage, "10");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, int action) {
                // The detail screen gets the row's order_serviceId as text under "tag", where a
                // missing key gives "null", and the whole row as JSON under "data".
                Map<String, Object> order = (Map<String, Object>) data;
                Bundle bundle = new Bundle();
                bundle.putString("tag", order.get("order_serviceId") + "");
                bundle.putString("data", GsonUtil.createGson().toJson(data));
                openActivityWithBundle(OrderDetailActivity.class, bundle);
            }
        });
        filterDialog = new FilterDialog(getAppContext());
        filterDialog.setFilterMode(FilterDialog.MODE_TYPE);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Only sets the layout; the bundle is not read.
        setContentView(R.layout.activity_order_5);
    }

    @Override
    protected Order5Presenter createPresenter() {
        return new Order5Presenter();
    }

    @Override
    public void showToast(String text) {
        showShortToast(text);
    }

    /**
     * Hides the empty view and the refresh spinner. A reply for page "1" then replaces the rows,
     * and any later page appends to them.
     */
    @Override
    public void showOrders(List<Map<String, Object>> list, String current, String next, String pageCount) {
        if (platformEmptyView.getVisibility() == View.VISIBLE) {
            platformEmptyView.setVisibility(View.GONE);
        }
        if (platformRefresh.isRefreshing()) {
            platformRefresh.setRefreshing(false);
        }
        if ("1".equals(current)) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        // next must be the text of an integer, since parseInt throws on "null" or any other text.
        nextPage = String.valueOf(Integer.parseInt(next));
        totalPages = pageCount;//总页数
        loadedPage = current;
        // A resume reload asks for page 1 at size 10 * pages shown (30 after page 3): its rows
        // count as those pages of 10, so paging goes on from the page after them at size 10. The
        // page count is then at most pageCount * pages; the next page's reply brings the exact one.
        int pages = Math.max(1, (list.size() + 9) / 10);
        // Example: a 30-row page-1 reply with pageCount "2" gives totalPages "6", loadedPage "3"
        // and nextPage min(4, 6) = "4". A plain 10-row page 1 gives pages 1 and skips this block.
        if ("1".equals(current) && pages > 1) {
            totalPages = String.valueOf(Integer.parseInt(pageCount) * pages);
            loadedPage = String.valueOf(pages);
            nextPage = String.valueOf(Math.min(pages + 1, Integer.parseInt(totalPages)));
        }
        // loadedPage "3" gives "30", which onResume then sends as the size.
        pageSize = String.valueOf(Integer.parseInt(loadedPage) * 10); // 计算当前页所有数据
    }

    @Override
    public void showEmpty() {
        // Only shows the overlay; rows already in the adapter stay, and the next showOrders hides
        // it again.
        platformEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // The presenter calls this after every reply, null body and failure included, so the
        // spinner stops in each case.
        platformRefresh.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        // The spinner shows while a request runs. The presenter calls showLoading before sending
        // and hideLoading after any reply.
        platformRefresh.setRefreshing(true);
    }

    @Override
    protected Context getAppContext() {
        return this;
    }

    @OnClick({R.id.actionbar_back, R.id.actionbar_right})
    public void onClick(View view) {
        // Back closes the screen; the right action-bar icon opens the filter.
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.actionbar_right:
                // 筛选
                showFilterDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and on every return, such as from the detail screen. After three
        // pages pageSize is "30", so all loaded rows come back in a single page-1 request.
        presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "0", currentPage, pageSize);
    }
}
