/*
 * Shows the worker's orders in a pull-to-refresh list, filtered by status, order type and a date
 * range chosen in a FilterDialog, and opens OrderDetailActivity for a tapped order. Every load
 * goes through OrderNoPresenter.loadOrders with the stored worker id and the current filter
 * fields, and replies come back through showOrders, showEmpty and the loading callbacks. Swipe,
 * confirm and reset load page 1 at size 10. Scrolling to the end loads nextPage, and onResume
 * reloads page 1 with pageSize rows so the pages already shown return in one request. showOrders
 * keeps the paging fields that the scroll listener and onResume read.
 */
package com.elvador.worker.activity.orderno;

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

public class OrderNoActivity extends BaseActivity<OrderNoContract.OrderNoView, OrderNoPresenter> implements OrderNoContract.OrderNoView {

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
     * Type filter sent as orderType: "1", "2" or "3" from the dialog, or empty for all types.
     */
    private String orderType = "";
    /**
     * Status filter, "2" until the dialog picks another; the reset button leaves it unchanged.
     */
    private String status = "2";
    private Boolean typeChanged = false;//true：已选过；false：未选过
    private Boolean statusChanged = false;//true：已选过；false：未选过
    /**
     * True while the dialog's "all" choice stands; it decides which confirm branch runs.
     */
    private Boolean allTypes = true;
    /**
     * Epoch milliseconds as text from the time picker, empty when unset; the start is always sent
     * as time, the end as lastTime only when set.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Only ever "1" in this class, so onResume always reloads from the first page.
     */
    private String requestPage = "1";
    /**
     * Paging state from the last showOrders; before the first reply currentPage and pageCount are
     * both "", which keeps the scroll listener from paging.
     */
    private String nextPage = "";
    private String pageCount = "";
    private String currentPage = "";
    //onResume 时请求的条目数（已加载页数 * 10）
    private String pageSize = "10";

    /**
     * One dialog is reused across shows, and showFilterDialog attaches its listeners again each
     * time.
     */
    private FilterDialog filterDialog;
    private OrderAdapter adapter;

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_order_no);
    }

    @Override
    protected void initView() {
        actionbarTitle.setText("待预约订单");
        actionbarRight.setImageResource(R.mipmap.ic_screen_accent);

        adapter = new OrderAdapter();
        // Default layout params make each row full width with wrapped height.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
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
                // The spinner starts before the request; showOrders or hideLoading stops it.
                platformRefresh.setRefreshing(true);
                // Back to the first page so the reply replaces the list instead of appending.
                requestPage = "1";
                if (platformRefresh.isRefreshing()) {
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), status, startTime, endTime, orderType, "0", requestPage, "10");
                }
            }
        });

        platformRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on each scroll so the idle check knows whether the adapter's final row is on
            // screen.
            int lastVisiblePosition = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Pages only when scrolling stops with the last row visible and the last reply's
                // current page differs from its page count, e.g. current "2" with pageCount "5"
                // loads nextPage.
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否已经是最后一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()
                        && !currentPage.equals(pageCount)) {
                    //请求下一页数据
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), status, startTime, endTime, orderType, "0", nextPage, "10");
                }
            }
        });
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object itemData, int clickViewId) {
                // Items are the server's row maps; a missing order_serviceId becomes the text
                // "null" through the concatenation.
                Map<String, Object> map = (Map<String, Object>) itemData;
                Bundle bundle = new Bundle();
                bundle.putString("tag", map.get("order_serviceId") + "");
                // The whole row goes along as JSON so the detail screen gets every field.
                bundle.putString("data", GsonUtil.createGson().toJson(itemData));
                openActivityWithBundle(OrderDetailActivity.class, bundle);
            }
        });

        // The dialog starts on the type tab; the confirm listener reads getFilterMode to tell
        // which tab is showing.
        filterDialog = new FilterDialog(getAppContext());
        filterDialog.setFilterMode(FilterDialog.MODE_TYPE);
    }

    @Override
    protected OrderNoPresenter createPresenter() {
        return new OrderNoPresenter();
    }

    @Override
    protected Context getAppContext() {
        // The activity itself serves as context for the preference reads, the dialog and the
        // picker.
        return OrderNoActivity.this;
    }

    @OnClick({R.id.actionbar_back, R.id.actionbar_right})
    public void onClick(View view) {
        // Only the back and right action bar ids are bound to this method.
        switch (view.getId()) {
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.actionbar_right:
                showFilterDialog();
                break;
        }
    }

    /**
     * Listeners are re-set on each show. allTypes resets to true, so confirming without touching
     * the type group counts as "all".
     */
    private void showFilterDialog() {
        filterDialog.show();
        allTypes = true;
        // orderType changes only for the three specific types; choosing "all" leaves the old
        // value, which the confirm listener then clears.
        filterDialog.setOnTypeCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dialog_screen_all:
                        allTypes = true;
                        break;
                    case R.id.dialog_screen_install:
                        orderType = "1";
                        allTypes = false;
                        break;
                    case R.id.dialog_screen_measure:
                        orderType = "2";
                        allTypes = false;
                        break;
                    case R.id.dialog_screen_repair:
                        orderType = "3";
                        allTypes = false;
                        break;
                    default:
                        break;
                }
                // Marks the type group as touched for any checked id, including unknown ones.
                typeChanged = true;
            }
        });
        filterDialog.setOnStatusCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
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
                    default:
                        break;
                }
                statusChanged = true;
            }
        });
        filterDialog.setOnStartTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picker flag 1 means start time; any other value means end time.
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
            public void onClick(View view) {// 选择过就选择到的，没选择过就用默认：已预约+安装
                //不是全部
                if (!allTypes) {
                    //在类型标签
                    if (filterDialog.getFilterMode() == FilterDialog.MODE_TYPE) {
                        //没选过类型，就用默认（安装）
                        if (!typeChanged) {
                            orderType = "1";
                        }
                    }
                    //在状态标签
                    else if (filterDialog.getFilterMode() == FilterDialog.MODE_STATUS) {
                        //没选过状态，就用默认
                        if (!statusChanged) {
                            status = "2";
                        }
                    }
                    // A new filter starts from page 1, so the reply replaces the list.
                    requestPage = "1";
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), status, startTime, endTime, orderType, "0", requestPage, "10");
                    filterDialog.dismiss();
                    // Flags and dates are cleared after the request is sent, so the next confirm
                    // starts from the defaults.
                    typeChanged = false;
                    statusChanged = false;
                    startTime = "";
                    endTime = "";
                }
                //是全部
                else {
                    requestPage = "1";
                    // "All types" is sent as an empty orderType; status, dates and flags are kept
                    // for the next confirm.
                    orderType = "";
                    presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), status, startTime, endTime, orderType, "0", requestPage, "10");
                    filterDialog.dismiss();
                }
            }
        });
        filterDialog.setOnResetClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPage = "1";
                // Reset clears type and dates but keeps the current status.
                orderType = "";
                startTime = "";
                endTime = "";
                presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), status, startTime, endTime, orderType, "0", requestPage, "10");
                filterDialog.dismiss();
            }
        });
    }

    private void showTimePicker(final String title, final int type) {
        // The picker opens on today's date.
        Calendar selectedDate = Calendar.getInstance();
        new TimePickerView.Builder(getAppContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 1) {
                    showShortToast("开始时间" + formatDate(date));
                    // Stored as epoch milliseconds text for the request, while the toast and
                    // dialog show yyyy-MM-dd.
                    startTime = date.getTime() + "";
                    filterDialog.setStartTime(formatDate(date));

                } else {
                    showShortToast("结束时间" + formatDate(date));
                    endTime = date.getTime() + "";
                    filterDialog.setEndTime(formatDate(date));
                }
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .isCyclic(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setTitleText(title)
                .setDate(selectedDate)
                .setBackgroundId(0xffffff)
                .setDecorView(filterDialog.getContentView())
                .build()
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // requestPage is "1", so after three pages this asks for page 1 with size "30" and refills
        // everything shown; a first start uses size "10".
        presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), status, startTime, endTime, orderType, "0", requestPage, pageSize);
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showOrders(List<Map<String, Object>> data, String current, String next, String pageCount) {
        // A reply with rows hides the empty view that showEmpty may have shown.
        if (platformEmptyView.getVisibility() == View.VISIBLE) {
            platformEmptyView.setVisibility(View.GONE);
        }
        if (platformRefresh.isRefreshing()) {
            platformRefresh.setRefreshing(false);
        }
        // Page 1 (refresh, filter, resume) replaces the list; any other page appends.
        if ("1".equals(current)) {
            adapter.setData(data);
        } else {
            adapter.addData(data);
        }
        // The parseInt round trip requires next to be integer text, and it drops leading zeros.
        this.nextPage = String.valueOf(Integer.parseInt(next));
        this.pageCount = pageCount;
        this.currentPage = current;
        // A resume reload asks for page 1 at size 10 * pages shown (30 after page 3): its rows
        // count as those pages of 10, so paging goes on from the page after them at size 10. The
        // page count is then at most pageCount * pages; the next page's reply brings the exact one.
        int pages = Math.max(1, (data.size() + 9) / 10);
        if ("1".equals(current) && pages > 1) {
            // E.g. pageCount "2" at size 30 with 3 pages becomes "6", and nextPage becomes min(4,
            // 6) = 4.
            this.pageCount = String.valueOf(Integer.parseInt(pageCount) * pages);
            this.currentPage = String.valueOf(pages);
            this.nextPage = String.valueOf(Math.min(pages + 1, Integer.parseInt(this.pageCount)));
        }
        // Size for the next onResume: currentPage "3" gives "30".
        this.pageSize = String.valueOf(Integer.parseInt(this.currentPage) * 10);
    }

    @Override
    public void showLoading() {
        platformRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        platformRefresh.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        // Only shows the empty view; the adapter keeps any rows already in it.
        platformEmptyView.setVisibility(View.VISIBLE);
    }

    private String formatDate(Date date) {
        // Formats in the device's default time zone, with a new formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
