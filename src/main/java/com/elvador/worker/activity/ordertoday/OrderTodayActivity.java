/*
 * Shows a worker's orders for one day under a month/week calendar that marks the days having
 * orders. The presenter loads a page of orders and the marked days for the selected day's
 * timestamp, then calls back into showOrderList, showEmpty and showOrderDates. Paging state
 * (pageNumber, currentPage, pageCount, pageSize) lives in string fields that showOrderList sets
 * from each reply. The scroll listener asks for the next page, while a calendar tap or onResume
 * starts again from page 1. Tapping an order opens its detail screen with the order serialized to
 * JSON.
 */
package com.elvador.worker.activity.ordertoday;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.app.lib.util.DateUtil;
import com.app.lib.util.GsonUtil;
import com.app.lib.util.OnItemClickListener;
import com.app.lib.util.SpaceItemDecoration;
import com.elvador.worker.R;
import com.elvador.worker.activity.orderdetail.OrderDetailActivity;
import com.elvador.worker.adapter.OrderAdapter;
import com.app.lib.util.SpUtil;
import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.month.MonthCalendarView;
import com.jeek.calendar.widget.calendar.schedule.ScheduleLayout;
import com.jeek.calendar.widget.calendar.schedule.ScheduleRecyclerView;
import com.jeek.calendar.widget.calendar.week.WeekCalendarView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderTodayActivity extends BaseActivity<OrderTodayContract.OrderTodayView, OrderTodayPresenter> implements OrderTodayContract.OrderTodayView {

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.actionbar_right)
    TextView actionbarRight;
    @BindView(R.id.mcvCalendar)
    MonthCalendarView mcvCalendar;
    @BindView(R.id.rlMonthCalendar)
    RelativeLayout rlMonthCalendar;
    @BindView(R.id.wcvCalendar)
    WeekCalendarView wcvCalendar;
    @BindView(R.id.rlNoTask)
    RelativeLayout rlNoTask;
    @BindView(R.id.rlScheduleList)
    RelativeLayout rlScheduleList;


    private ScheduleLayout scheduleLayout;
    private ScheduleRecyclerView scheduleRecyclerView;
    private LinearLayoutManager layoutManager;
    private OrderAdapter orderAdapter;
    //加载更多判断
    private String pageNumber = "1";
    /**
     * Total and current page (in pages of 10) from the last response, compared as strings. Both
     * start as "", so the scroll-end check loads nothing until a first page has arrived.
     */
    private String pageCount = "";
    private String currentPage = "";
    /**
     * Page size used only by the onResume reload; showOrderList sets it to currentPage * 10 so
     * that returning to this screen refetches every row already shown in one request.
     */
    private String pageSize = "10";


    private Date selectedDate = new Date();//选中的日期

    // 请求数据
    private String keyword = "";
    private String orderStatus = "";
    /**
     * Millisecond time of the selected day as a string, sent as the time of both requests;
     * initView starts it at the current moment, and a calendar tap replaces it.
     */
    private String timestamp = "";
    private String sortField = "";


    protected OrderTodayPresenter newPresenter() {
        return new OrderTodayPresenter();
    }

    @Override
    public void hideLoading() {
         super.hideLoadingDialog();
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
    }


    @Override
    protected Context getAppContext() {
        return this;
    }

    @Override
    protected OrderTodayPresenter createPresenter() {
        return newPresenter();
    }


    @Override
    protected void initData(Bundle bundle) {

        setContentView(R.layout.activity_order_today);
    }

    @Override
    protected void initView() {
        actionbarTitle.setText("今日订单");
        // The right-hand text shows today's date until a calendar tap replaces it with the tapped
        // day.
        actionbarRight.setText(""+ DateUtil.formatDate(new Date(),"yyyy-MM-dd"));
        scheduleLayout = this.findViewById(R.id.slSchedule);
        orderAdapter = new OrderAdapter();
        layoutManager = new LinearLayoutManager(getAppContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list lives inside the schedule layout, so its recycler view is taken from that
        // layout rather than bound by id.
        scheduleRecyclerView = scheduleLayout.getSchedulerRecyclerView();
        scheduleRecyclerView.setLayoutManager(layoutManager);
        scheduleRecyclerView.addItemDecoration(new SpaceItemDecoration(14));
        scheduleRecyclerView.setAdapter(orderAdapter);
        timestamp = String.valueOf(System.currentTimeMillis());


        // First load of page 1 at a fixed size of 10; nature is always "0" in this screen.
        presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"),orderStatus, timestamp, sortField, keyword, "0", pageNumber, "10");
        presenter.loadOrderDates(SpUtil.getString(getAppContext(),"worker_id"),timestamp);
        scheduleRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Written by onScrolled on every scroll and read when scrolling stops.
            int lastVisibleItem = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only once scrolling has stopped with the adapter's last row visible:
                // with 10 rows, position 9 + 1 equals the count 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == orderAdapter.getItemCount()) {
                    if (! currentPage.equals(pageCount)){//当前页面 不等于 总页码 显示加载更多数据
                        // pageNumber holds the next page set by the last reply, and the size stays
                        // 10 so appended pages line up with pageSize's pages of 10.
                        presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, timestamp, sortField, keyword, "0", pageNumber, "10");
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });


        orderAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, int viewType) {
                // Adapter rows come from the order maps handed to showOrderList; the concatenation
                // turns a missing order_serviceId into the text "null".
                Map<String, Object> item = (Map<String, Object>) data;
                Bundle bundle = new Bundle();
                bundle.putString("tag", "" + item.get("order_serviceId"));
                bundle.putString("data", "" + GsonUtil.createGson().toJson(data));
                openActivityWithBundle(OrderDetailActivity.class, bundle);
            }
        });

        scheduleLayout.setOnCalendarClickListener(new OnCalendarClickListener() {
            @Override
            public void onClickDate(int year, int month, int day) {
                // The listener's month is shifted up by one before the parts are joined, and the
                // text is parsed back with the yyyy-MM-dd pattern to get selectedDate.
                String selectedDateStr = year+"-"+(month+1)+"-"+day;
                actionbarRight.setText(selectedDateStr);
                selectedDate = DateUtil.parseDate(selectedDateStr,"yyyy-MM-dd");
                // Later paging and onResume also send this timestamp, so they all stay on the
                // tapped day.
                timestamp = String.valueOf(selectedDate.getTime());
                // Back to page 1, so the reply replaces the list rather than appending to it.
                pageNumber = "1";
                presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"),orderStatus, timestamp, sortField, keyword, "0", pageNumber, "10");
                presenter.loadOrderDates(SpUtil.getString(getAppContext(),"worker_id"),timestamp);
            }

            @Override
            public void onPageChange(int year, int month, int day) {

            }
        });
    }

    @Override
    public void showToast(String message) {
           showShortToast(message);
    }

    @Override
    public void showOrderDates(List<String> dates) {
        List<Integer> daysOfThisMonth = new ArrayList<Integer>();
        // An empty list makes no addTaskHints call.
        if (dates.size()>0){
            for (int i=0; i< dates.size();i++){
                // Each returned date is a millisecond time in string form; formatting it as dd and
                // parsing the result gives its day of the month, so only day numbers reach
                // addTaskHints.
                daysOfThisMonth.add(Integer.parseInt(DateUtil.formatTime(Long.parseLong(String.valueOf(dates.get(i))),"dd")));
            }
            scheduleLayout.addTaskHints(daysOfThisMonth);
        }
    }

    @Override
    public void showOrderList(List<Map<String, Object>> orderList, String currentPage, String nextPage, String pageCount) {
        if (rlNoTask.getVisibility() == View.VISIBLE){
            rlNoTask.setVisibility(View.GONE);
        }
        // The reply's own page decides: page 1 (of a new day, a resume or a second load of the
        // same page) replaces the list, and any later page is appended.
        if ("1".equals(currentPage)){
            // 清空历史列表
            orderAdapter.setData(orderList);
        }else {
            orderAdapter.addData(orderList);
        }
        // The next page to request comes from the reply; a value that is not an integer string
        // makes parseInt throw.
        pageNumber = String.valueOf(Integer.parseInt(nextPage));
        this.pageCount = pageCount;
        this.currentPage = currentPage;
        // A resume reload asks for page 1 at size 10 * pages shown (30 after page 3): its rows
        // count as those pages of 10, so paging goes on from the page after them at size 10. The
        // page count is then at most pageCount * pages; the next page's reply brings the exact one.
        int pages = Math.max(1, (orderList.size() + 9) / 10);
        // Example: a resume reload at size 30 returns 25 rows and pageCount 1; pages is (25 + 9) /
        // 10 = 3, so pageCount becomes 3, currentPage 3 and pageNumber min(4, 3) = 3, and the
        // scroll check then loads nothing.
        if ("1".equals(currentPage) && pages > 1) {
            this.pageCount = String.valueOf(Integer.parseInt(pageCount) * pages);
            this.currentPage = String.valueOf(pages);
            pageNumber = String.valueOf(Math.min(pages + 1, Integer.parseInt(this.pageCount)));
        }
        // Kept for onResume's reload size: currentPage 2 gives 20.
        pageSize = String.valueOf(Integer.parseInt(this.currentPage) * 10);
    }

    @Override
    public void showEmpty() {
        // Only reveals the no-task view; the adapter keeps any rows it already holds.
        rlNoTask.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.actionbar_back})
    public void onClick(View view) {
        // The back button is the only view bound to this handler.
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts at page 1 but keeps the grown pageSize, so a single reply both replaces the
        // list and refills every page already seen.
        pageNumber = "1";
        presenter.loadOrders(SpUtil.getString(getAppContext(), "worker_id"), orderStatus, timestamp, sortField, keyword, "0", pageNumber, pageSize);
        presenter.loadOrderDates(SpUtil.getString(getAppContext(), "worker_id"), timestamp);


    }
}
