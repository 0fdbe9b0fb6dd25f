/*
 * Shows a worker's orders in a paged list that can be narrowed by a status tab, a keyword search
 * box and a filter dialog for service type, status and a date range. Each user action rewrites the
 * shared filter fields and calls the presenter's loadOrders with them plus the stored worker id.
 * The presenter then calls back showOrders, showEmpty or the loading methods. A reply for page "1"
 * replaces the adapter's data and later pages are appended, while the paging strings saved from
 * each reply decide when scrolling to the end fetches more. initView must run before any load,
 * since it creates the adapter and the filter dialog that the callbacks use.
 */
package com.elvador.worker.fragment.orderplatform;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.app.lib.base.BaseLazyFragment;
import com.app.lib.base.Presenter;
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

public class OrderPlatformFragment extends BaseLazyFragment<OrderPlatformContract.OrderPlatformView, OrderPlatformPresenter> implements OrderPlatformContract.OrderPlatformView {

    @BindView(R.id.platform_tab_layout)
    TabLayout platformTabLayout;
    @BindView(R.id.platform_recycler)
    RecyclerView platformRecycler;
    @BindView(R.id.platform_empty_view)
    RelativeLayout platformEmptyView;
    @BindView(R.id.platform_refresh)
    SwipeRefreshLayout platformRefresh;
    @BindView(R.id.platform_search)
    EditText searchView;
    private OrderAdapter orderAdapter;
    private FilterDialog filterDialog;
    private String serviceType = "";//服务类型
    private String orderStatus = "";//订单状态
    /**
     * Set by the dialog's type and status listeners and cleared after a filtered confirm; the
     * confirm handler falls back to a default type or status when the matching flag is still
     * false.
     */
    private Boolean hasTypeChecked = false;
    private Boolean hasStatusChecked = false;
    /**
     * True means confirm sends an empty service type; showFilterDialog sets it each time the
     * dialog opens, and only picking a specific type clears it.
     */
    private Boolean screenAll = false;
    /**
     * Start and end of the date filter, as epoch milliseconds in text form written by
     * showDatePicker, or empty for no limit.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Page sent by every fresh load; each handler that starts over writes "1" here, while
     * scrolling requests nextPage instead.
     */
    private String pageNumber = "1";
    /**
     * Paging state copied from the last reply in showOrders; the scroll listener stops fetching
     * once currentPage equals pageCount, comparing the texts rather than numbers.
     */
    private String nextPage = "";
    private String pageCount = "";
    private String currentPage = "";
    private String keyword = "";//关键字查询


    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with no parent view, so the layout root's own layout parameters are not
        // resolved against a container here.
        return inflater.inflate(R.layout.fragment_platform, null);
    }

    @Override
    public void showEmpty() {
        platformEmptyView.setVisibility(View.VISIBLE);
        platformRecycler.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    protected Context getAppContext() {
        return getActivity();
    }

    @Override
    public void showOrders(List<Map<String, Object>> orders, String current, String next, String pageCount) {
        platformRecycler.setVisibility(View.VISIBLE);
        if (platformEmptyView.getVisibility() == View.VISIBLE) {
            platformEmptyView.setVisibility(View.GONE);
        }
        if (platformRefresh.isRefreshing()) {
            platformRefresh.setRefreshing(false);
        }
        if ("1".equals(current)) {
            orderAdapter.setData(orders);
        } else {
            orderAdapter.addData(orders);
        }
        nextPage = next;
        this.pageCount = pageCount;
        currentPage = current;

        // Closes the keyboard once results arrive, so a search submitted from the box leaves the
        // list uncovered.
        InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    @Override
    protected OrderPlatformPresenter createPresenter() {
        // Goes through the protected factory so a subclass can supply another presenter.
        return createOrderPresenter();
    }

    @Override
    public void lazyLoadData() {
        // Every load in this class sends nature "1" and page size "10", with the worker id read
        // from stored preferences and the keyword last.
        presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "1", pageNumber, "10",keyword);
    }

    @Override
    public void initView() {
        orderAdapter = new OrderAdapter();

        // Overrides the default item parameters so rows fill the list's width and wrap their
        // height.
        LinearLayoutManager layout = new LinearLayoutManager(context) {
            //设置recyclerview item项宽度match_parent
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
        };
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        platformRecycler.setLayoutManager(layout);
        platformRecycler.addItemDecoration(new SpaceItemDecoration(14));
        platformRecycler.setAdapter(orderAdapter);

        platformTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                keyword = "";
                pageNumber = "1";
                serviceType = "";
                startTime = "";
                endTime = "";
                searchView.setText("");
                switch (tab.getPosition()) {
                    case 0:
                        orderStatus = "";
                        break;
                    case 1:
                        orderStatus = "2";
                        break;
                    case 2:
                        orderStatus = "3";
                        break;
                    case 3:
                        orderStatus = "4";
                        break;
                    case 4:
                        orderStatus = "5";
                        break;
                }
                // A new dialog in type mode replaces the old one, and its listeners are attached
                // again when showFilterDialog next opens it.
                filterDialog = new FilterDialog(getAppContext());
                filterDialog.setFilterMode(FilterDialog.MODE_TYPE);
                presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "1", pageNumber, "10",keyword);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        platformRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns the spinner on before loading; showOrders or hideListLoading turns it off
                // when the reply arrives. A pull always goes back to page "1", so the reply
                // replaces the list.
                platformRefresh.setRefreshing(true);
                pageNumber = "1";
                if (platformRefresh.isRefreshing()) {
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "1", pageNumber, "10",keyword);
                }

            }
        });

        platformRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Index of the last visible row, refreshed on every scroll so the idle check can use
            // it.
            int lastVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //1.newState == RecyclerView.SCROLL_STATE_IDLE;
                // 2.查找当前屏幕最后一条可见item
                // 3.判断是否滚动到了最后
                // 3.1 currentPage = pageCount 最后一页不用加载
                // 3.2 当前的最后位置 + 1 = 数据的总数 最后items
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == orderAdapter.getItemCount() && !currentPage.equals(pageCount)) {
                    // Reached when scrolling stops with the last row shown. Example: 10 rows with
                    // last visible index 9 gives 9 + 1 equal to the count; with current "1" and
                    // pageCount "3" this requests nextPage, and that reply is appended because its
                    // current is not "1".
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "1", nextPage, "10",keyword);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 记录最后一条可见的item的位置
                lastVisiblePosition = layout.findLastVisibleItemPosition();
            }
        });

        orderAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, int itemType) {
                // The clicked item must be a map of order fields; the detail screen gets its
                // service id under "tag" and the whole map as JSON under "data".
                Map<String, Object> d = (Map<String, Object>) data;
                Bundle bundle = new Bundle();
                bundle.putString("tag", d.get("order_serviceId") + "");
                bundle.putString("data", GsonUtil.createGson().toJson(data));
                openActivityWithBundle(OrderDetailActivity.class, bundle);
            }
        });

        searchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter submits the search; returning false still lets the box handle the key
                // itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (searchView.getText().length() != 0) {
                        keyword = searchView.getText() + "";
                    }
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "1", pageNumber, "10",keyword);
                }
                return false;
            }
        });

        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Index 2 of the compound drawables is the right-hand one, used as the search
                // icon; with none set, touches start no search.
                Drawable drawable = searchView.getCompoundDrawables()[2];
                if (drawable != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {  //手指 抬起操作
                        //判断 触摸的位置 是否在搜索图标上面
                        if (event.getX() > searchView.getWidth()
                                - searchView.getPaddingRight() - drawable.getIntrinsicWidth()) {
                            // A lift counts as a tap on the icon when it lands in the
                            // drawable-wide strip inside the right padding: for width 600, right
                            // padding 20 and icon width 40, any x above 540.
                            keyword = searchView.getText() + "";
                            presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "1", pageNumber, "10",keyword);
                        }
                    }
                }
                // Returning false leaves focus and cursor handling to the text box.
                return false;
            }
        });

        // Created here as well, so the filter button works before any tab has been selected.
        filterDialog = new FilterDialog(getAppContext());
        filterDialog.setFilterMode(FilterDialog.MODE_TYPE);
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
        if (platformRefresh.isRefreshing()) {
            platformRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
        if (platformRefresh.isRefreshing()) {
            platformRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showListLoading() {
        super.showLoadingDialog();
        if (platformRefresh.isRefreshing()) {
            platformRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideListLoading() {
        // The presenter calls this before handling every reply, so it also ends a pull-to-refresh
        // spinner on a failure or an empty page.
        super.hideLoadingDialog();
        if (platformRefresh.isRefreshing()) {
            platformRefresh.setRefreshing(false);
        }
    }

    protected OrderPlatformPresenter createOrderPresenter() {
        return new OrderPlatformPresenter();
    }

    @OnClick(R.id.platform_screen)
    public void onClick() {
        showFilterDialog();
    }

    private void showFilterDialog() {
        // Each opening shows the dialog, marks all types as the default, and then attaches its
        // listeners again.
        filterDialog.show();
        //选择服务类型
        screenAll = true;//如果没有选择类型时，默认全部
        filterDialog.setOnTypeCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int itemId) {
                // Install, measure and repair map to types "1", "2" and "3" and turn off the all
                // flag; the all button only sets the flag, leaving the last type until confirm
                // empties it.
                switch (itemId) {
                    case R.id.dialog_screen_install:
                        serviceType = "1";
                        screenAll = false;
                        break;
                    case R.id.dialog_screen_measure:
                        serviceType = "2";
                        screenAll = false;
                        break;
                    case R.id.dialog_screen_repair:
                        serviceType = "3";
                        screenAll = false;
                        break;

                    case R.id.dialog_screen_all:
                        screenAll = true;
                        break;
                }
                hasTypeChecked = true;
            }
        });
        //选择订单状态
        filterDialog.setOnStatusCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int itemId) {
                // Status buttons map to "2" through "5", the same codes the tabs send; the chosen
                // status stays in effect after confirm or reset.
                switch (itemId) {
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
                hasStatusChecked = true;
            }
        });

        //选择开始时间
        filterDialog.setOnStartTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 marks the start date; any other value, such as the 0 below, marks the end
                // date.
                showDatePicker("选择开始时间", 1);
            }
        });

        //选择结束时间
        filterDialog.setOnEndTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker("选择结束时间", 0);
            }
        });

        //确定
        filterDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a specific type chosen, any missing choice gets a default for the dialog's
                // mode, type "1" or status "2", before page "1" is loaded.
                if (!screenAll) {//如果全部没有选中
                    if (filterDialog.getFilterMode() == FilterDialog.MODE_TYPE) {
                        if (!hasTypeChecked) {//未选中服务类型
                            // 设置默认值--安装
                            serviceType = "1";
                        }

                    } else if (filterDialog.getFilterMode() == FilterDialog.MODE_STATUS) {
                        if (!hasStatusChecked) {//未选中订单状态
                            orderStatus = "2";
                        }
                    }

                    pageNumber = "1";
                    // The load runs before the dates and flags are cleared, so this request uses
                    // the picked dates and only later loads drop them.
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "1", pageNumber, "10",keyword);
                    filterDialog.dismiss();
                    hasTypeChecked = false;
                    hasStatusChecked = false;
                    startTime = "";
                    endTime = "";
                } else {
                    // For all types the type is emptied and page "1" loaded, while the picked
                    // dates, status and keyword stay in effect.
                    pageNumber = "1";
                    serviceType = "";
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "1", pageNumber, "10",keyword);
                    filterDialog.dismiss();
                }

            }
        });

        //重置
        filterDialog.setOnResetClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset drops the type and dates but keeps the status and keyword, then reloads
                // page "1".
                pageNumber = "1";
                serviceType = "";
                startTime = "";
                endTime = "";
                presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, startTime, endTime, serviceType, "1", pageNumber, "10",keyword);
                filterDialog.dismiss();
            }
        });
    }

    private String formatDate(Date date) {
        // Builds a new formatter on each call with the default locale and time zone, giving
        // zero-padded year-month-day text for the dialog and toasts.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void showDatePicker(String title, final int type) {
        // Opens a year, month and day picker drawn inside the filter dialog's content view,
        // starting at the current time; type 1 writes the start date and any other value the end
        // date.
        Calendar calendar = Calendar.getInstance();
        new TimePickerView.Builder(getAppContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                if (type == 1) {
                    showShortToast("开始时间" + formatDate(date));
                    // The request gets the picked day's epoch milliseconds as text, while the
                    // dialog shows the formatted date.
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
                .setLabel("", "", "", "",
                        "", "")
                .isCenterLabel(false)
                .isCyclic(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setTitleText(title)
                .setDate(calendar)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(filterDialog.getContentView())

                .build()
                .show();
    }
}
