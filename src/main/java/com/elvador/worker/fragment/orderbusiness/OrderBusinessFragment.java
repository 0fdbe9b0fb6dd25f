/*
 * Shows a worker's orders as a paged list with status tabs, a search box, pull-to-refresh,
 * load-on-scroll and a filter dialog, and each of these ends in the same presenter.loadOrders
 * call. Filter state lives in fields (status, orderType, startTime, endTime, keyword) that each
 * handler sets or clears first, so a request carries whatever combination those fields hold at
 * that moment. The presenter answers through showOrders, showEmptyView and the list-loading
 * callbacks; showOrders stores the paging strings that the scroll listener later reads to ask for
 * the next page.
 */
package com.elvador.worker.fragment.orderbusiness;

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
import com.app.lib.util.GsonUtil;
import com.app.lib.util.OnItemClickListener;
import com.app.lib.util.SpaceItemDecoration;
import com.elvador.worker.R;
import com.elvador.worker.activity.orderdetail.OrderDetailActivity;
import com.elvador.worker.adapter.OrderAdapter;
import com.elvador.worker.ui.FilterDialog;
import com.app.lib.util.SpUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderBusinessFragment extends BaseLazyFragment<OrderBusinessContract.OrderBusinessView, OrderBusinessPresenter> implements OrderBusinessContract.OrderBusinessView {
    @BindView(R.id.business_tab_layout)
    TabLayout businessTabLayout;
    @BindView(R.id.business_recycler)
    RecyclerView businessRecycler;
    @BindView(R.id.business_empty_view)
    RelativeLayout businessEmptyView;
    @BindView(R.id.business_refresh)
    SwipeRefreshLayout businessRefresh;
    @BindView(R.id.business_search)
    EditText searchView;
    private LinearLayoutManager layoutManager;
    /**
     * Filter values passed to every loadOrders call; tab selection, reset and the filter dialog
     * overwrite them, and an empty string is sent as it is.
     */
    private String orderType="";
    private String status="";
    /**
     * Set by the dialog's radio listeners so confirm can tell whether the user picked anything;
     * both are cleared after a confirm that takes the specific-type branch.
     */
    private Boolean typeChanged=false;
    private Boolean statusChanged=false;
    /**
     * True while the dialog's all-types choice applies: set each time the dialog opens and by the
     * all radio, cleared by any specific type radio.
     */
    private Boolean screenAll = false;
    /**
     * Epoch milliseconds as text, taken from the time picker, while the dialog itself shows the
     * same date as yyyy-MM-dd.
     */
    private String startTime="";
    private String endTime="";
    /**
     * Only ever assigned "1", so every load except scroll paging asks for the first page and
     * showOrders replaces the list.
     */
    private String page="1";
    /**
     * Paging values copied from the last showOrders call; currentPage and pageCount both start
     * empty, so they compare equal and scroll paging stays off until a response arrives.
     */
    private String nextPage="";
    private String pageCount="";
    private String currentPage="";
    private String pageSize="10";
    /**
     * Search text; the presenter sends it in its phone parameter.
     */
    private String keyword="";

    @Override
    protected Context getAppContext() {
        return this.getActivity();
    }

    @Override
    protected OrderBusinessPresenter createPresenter() {
        return new OrderBusinessPresenter();
    }

    private OrderAdapter adapter;
    private FilterDialog filterDialog;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_business,null);
    }

    @Override
    public void initView() {

        adapter = new OrderAdapter();
        // Children added without their own layout params get full width and content height.
        layoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }

        };

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 为recyclerView绑定布局管理器
        businessRecycler.setLayoutManager(layoutManager);
        businessRecycler.addItemDecoration(new SpaceItemDecoration(14));
        businessRecycler.setAdapter(adapter);
        businessTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab switch starts over: search text, type and date filters are cleared and
                // page 1 is requested with only the tab's status applied.
                keyword="";
                page = "1";
                orderType="";
                startTime = "";
                endTime = "";
                searchView.setText("");
                // Position 0 sends an empty status and positions 1 to 4 send "2" to "5"; any other
                // position leaves the previous status in place.
                switch (tab.getPosition()){
                    case 0 : status ="";break;
                    case 1 : status ="2";break;
                    case 2 : status ="3";break;
                    case 3 : status ="4";break;
                    case 4 : status ="5";break;
                }
                // A new dialog replaces the old one, so radio and date choices made there are
                // dropped along with the cleared fields.
                filterDialog = new FilterDialog(getAppContext());
                filterDialog.setFilterMode(FilterDialog.MODE_TYPE);
                presenter.loadOrders(SpUtil.getString(getAppContext(),"worker_id"),
                        status,startTime,endTime,orderType,"2",page,"10",keyword);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        businessRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This is set before the check below, so the check always passes. showOrders or
                // hideListLoading turns the spinner off later.
                businessRefresh.setRefreshing(true);
                page= "1";
                if(businessRefresh.isRefreshing()){
                    if(searchView.getText().length() !=0){
                        keyword = searchView.getText()+"";
                    }
                    presenter.loadOrders(SpUtil.getString(getAppContext(),"worker_id"),
                            status,startTime,endTime,orderType,"2",page,"10",keyword);
                }
            }
        });
        businessRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastPosition= 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more when scrolling stops on the last adapter item and the last page isn't
                // reached yet. Example: 10 items, lastPosition 9, currentPage "1", pageCount "3"
                // requests nextPage; once a response sets currentPage to "3", the strings match
                // and paging stops.
                if(newState == RecyclerView.SCROLL_STATE_IDLE&&lastPosition+1==adapter.getItemCount()&&!currentPage.equals(pageCount)){
                    // An empty box leaves the previous keyword in place.
                    if(searchView.getText().length() !=0){
                        keyword = searchView.getText()+"";
                    }
                    presenter.loadOrders(SpUtil.getString(getAppContext(),"worker_id"),
                            status,startTime,endTime,orderType,"2",nextPage,"10",keyword);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on each scroll step so the idle check sees where the list came to
                // rest.
                lastPosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, int view_id) {
                Map<String,Object> map = (Map<String,Object>) data;
                Bundle bundle = new Bundle();
                // The detail screen gets order_serviceId as tag and the whole map as JSON; a
                // missing id arrives as the text "null".
                bundle.putString("tag",""+map.get("order_serviceId"));
                bundle.putString("data",""+GsonUtil.createGson().toJson(data));
                openActivityWithBundle(OrderDetailActivity.class,bundle);
            }
        });
        searchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter runs the search on page 1 with the current filters; returning false lets
                // the EditText keep its normal key handling.
                if(keyCode == KeyEvent.KEYCODE_ENTER){
                    keyword = searchView.getText()+"";
                    presenter.loadOrders(SpUtil.getString(getAppContext(),"worker_id"),
                            status,startTime,endTime,orderType,"2",page,"10",keyword);
                }
                return false;
            }
        });
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right drawable; without one, touches are
                // not acted on here.
                Drawable drawable = searchView.getCompoundDrawables()[2];
                if(drawable != null&&event.getAction() == MotionEvent.ACTION_UP){
                    // Hit test for the right icon. Example: width 600, right padding 20 and an
                    // icon 48 wide give a threshold of 532, so a release at x 540 searches and one
                    // at 500 does not.
                    if(event.getX()>(searchView.getWidth() - searchView.getPaddingRight() - drawable.getIntrinsicWidth())){
                        keyword = searchView.getText()+"";
                        presenter.loadOrders(SpUtil.getString(getAppContext(),"worker_id"),
                                status,startTime,endTime,orderType,"2",page,"10",keyword);
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });
        // The dialog starts in type mode; showFilterDialog attaches its listeners each time it
        // opens.
        filterDialog = new FilterDialog(getAppContext());
        filterDialog.setFilterMode(FilterDialog.MODE_TYPE);
    }

    private String formatDate(Date date) {
        // Formats in the device's default time zone, giving only year, month and day.
        DateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        return dft.format(date);
    }

    /**
     * Opens a date picker over the filter dialog's content view; type 1 writes the start time and
     * any other value the end time, each as epoch milliseconds for the request plus formatted text
     * for the dialog.
     */
    private void showTimePicker(final String title, final int type) {
        final Calendar selectedDate = Calendar.getInstance();
        // Only the first three of the six picker columns are enabled, and the picker opens on the
        // current moment.
        new TimePickerView.Builder(getAppContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                if(type == 1){
                    showShortToast("开始时间" + formatDate(date));
                    startTime = date.getTime()+"";
                    filterDialog.setStartTime(formatDate(date));
                }else{
                    showShortToast("结束时间" + formatDate(date));
                    endTime = date.getTime()+"";
                    filterDialog.setEndTime(formatDate(date));
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "", "", "", "").isCenterLabel(false).isCyclic(true).setDividerColor(Color.DKGRAY)

                .setContentSize(21)
                .setTitleText(title)
                .setDate(selectedDate)
                .setBackgroundId(0xFFFFFF).setDecorView(filterDialog.getContentView()).build().show();
    }

    private void showFilterDialog() {
        // Opening the dialog assumes all types until a specific type radio is checked.
        filterDialog.show();
        screenAll=true;
        filterDialog.setOnTypeCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch(id){
                    case R.id.dialog_screen_repair: orderType = "3"; screenAll = false; break;
                    case R.id.dialog_screen_install: orderType = "1"; screenAll = false; break;
                    case R.id.dialog_screen_measure: orderType = "2"; screenAll = false; break;
                    case R.id.dialog_screen_all: screenAll = true; break;
                }
                // Any check change marks the type as chosen, including the all radio.
                typeChanged = true;
            }
        });
        filterDialog.setOnStatusCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Ids other than the four status radios leave status unchanged but still mark it
                // as chosen.
                switch(id){
                    case R.id.order_2: status = "2"; break;
                    case R.id.order_3: status = "3"; break;
                    case R.id.order_4: status = "4"; break;
                    case R.id.order_5: status = "5"; break;
                }
                statusChanged = true;
            }
        });
        filterDialog.setOnStartTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker("选择开始时间",1);
            }
        });
        filterDialog.setOnEndTimeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker("选择结束时间",0);
            }
        });
        filterDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This branch is taken once a specific type radio was checked since the dialog
                // opened; it requests page 1 and closes the dialog.
                if(!screenAll){
                    if(filterDialog.getFilterMode()==FilterDialog.MODE_TYPE){
                        if(!typeChanged){
                            orderType = "1";
                        }
                    }else{
                        if(filterDialog.getFilterMode()==FilterDialog.MODE_STATUS){
                            if(!statusChanged){
                                status = "2";
                            }
                        }
                    }
                    page="1";
                    presenter.loadOrders(SpUtil.getString(getAppContext(),"worker_id"),
                            status,startTime,endTime,orderType,"2",page,"10",keyword);
                    filterDialog.dismiss();
                    // Flags and dates are cleared only after the request was sent with them; later
                    // refreshes and scroll loads go out without a date range.
                    typeChanged = false;
                    statusChanged = false;
                    startTime = "";
                    endTime = "";
                }else{
                    // All types: orderType is emptied, while dates and change flags are kept as
                    // they are.
                    page = "1";
                    orderType = "";
                    presenter.loadOrders(SpUtil.getString(getAppContext(),"worker_id"),
                            status,startTime,endTime,orderType,"2",page,"10",keyword);
                    filterDialog.dismiss();
                }

            }
        });
        filterDialog.setOnResetClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears type and dates but keeps the current status and keyword.
                page = "1";
                orderType="";
                startTime="";
                endTime="";
                presenter.loadOrders(SpUtil.getString(getAppContext(),"worker_id"),
                        status,startTime,endTime,orderType,"2",page,"10",keyword);
                filterDialog.dismiss();
            }
        });
    }

    @Override
    public void showEmptyView() {
        businessEmptyView.setVisibility(View.VISIBLE);
        businessRecycler.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showOrders(List<Map<String, Object>> list,String currentPage,String nextPage,String pageCount) {
        businessRecycler.setVisibility(View.VISIBLE);
        // A result hides the empty view and stops the pull-to-refresh spinner before the list
        // changes.
        if(businessEmptyView.getVisibility() ==View.VISIBLE){
            businessEmptyView.setVisibility(View.GONE);
        }
        if(businessRefresh.isRefreshing()){
            businessRefresh.setRefreshing(false);
        }
        // Page "1" replaces the adapter data, any other page is appended. Example: a refresh
        // answered with current "1" drops the pages loaded before it.
        if("1".equals(currentPage)){
            adapter.setData(list);
        }else{
            adapter.addData(list);
        }
        this.nextPage = nextPage;
        this.pageCount = pageCount;
        this.currentPage = currentPage;
        // The keyboard is hidden once results arrive, such as after a search from the box.
        InputMethodManager im = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            if (im.isActive()) {
                im.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            }
        }
    }

    @OnClick(R.id.business_screen)
    public void onClick() {
        showFilterDialog();
    }

    @Override
    public void lazyLoadData() {
        // First load with whatever filters the fields hold; the box text overrides the keyword
        // only when it is non-empty.
        if(searchView.getText().length()!=0){
            keyword = searchView.getText()+"";
        }
        presenter.loadOrders(SpUtil.getString(getAppContext(),"worker_id"), status,startTime,endTime,orderType,"2",page,"10",keyword);
    }

    @Override
    public void showLoading() {
        super.showLoadingDialog();
        if(businessRefresh.isRefreshing()){
            businessRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoadingDialog();
        if(businessRefresh.isRefreshing()){
            businessRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showListLoading() {
        // Called by the presenter before each request; the spinner is only set again when it is
        // already spinning.
        super.showLoadingDialog();
        if(businessRefresh.isRefreshing()){
            businessRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideListLoading() {
        // The presenter calls this on both success and failure, so any finished load stops the
        // pull-to-refresh spinner.
        super.hideLoadingDialog();
        if(businessRefresh.isRefreshing()){
            businessRefresh.setRefreshing(false);
        }
    }
}
