/*
 * Shows the worker's evaluation list, fetched page by page through EvaluatePresenter and drawn by
 * EvaluateAdapter in a vertical RecyclerView. Several triggers send the same loadEvaluates
 * request, each reading the shared filter fields and currentPage: the first display,
 * pull-to-refresh, a pick in the three-column filter dropdown, and a search by the enter key or by
 * the search field's right-hand icon. These triggers reset currentPage to "1", while scrolling to
 * the last row requests the next page instead. The presenter answers through showEvaluates, which
 * replaces the list for page 1 and appends otherwise before storing the server's paging values, or
 * through showEmpty. The worker id is read from SpUtil under "worker_id" for each request.
 */
package com.elvador.worker.activity.evaluate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.app.lib.util.OnItemClickListener;
import com.app.lib.util.SpUtil;
import com.app.lib.util.SpaceItemDecoration;
import com.elvador.worker.R;
import com.elvador.worker.activity.orderdetail.OrderDetailActivity;
import com.elvador.worker.adapter.EvaluateAdapter;
import com.lqr.dropdownLayout.LQRDropdownLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的评价页面
 */
public class EvaluateActivity extends BaseActivity<EvaluateContract.EvaluateView, EvaluatePresenter> implements EvaluateContract.EvaluateView {

    @BindView(R.id.evaluate_root_view)
    RelativeLayout rootView;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.evaluate_list)
    RecyclerView evaluateList;
    @BindView(R.id.evaluate_refresh)
    SwipeRefreshLayout evaluateRefresh;
    @BindView(R.id.evaluate_empty_text)
    TextView evaluateEmptyText;
    @BindView(R.id.evaluate_empty_view)
    RelativeLayout evaluateEmptyView;
    @BindView(R.id.evaluate_screen_layout)
    LQRDropdownLayout evaluateScreenLayout;
    @BindView(R.id.search_bar_et)
    EditText searchView;

    private EvaluateAdapter adapter;

    /**
     * Page last requested, kept as a string; while it is "1", the next showEvaluates replaces the
     * rows instead of appending them. showEvaluates overwrites it with the page the server
     * reports.
     */
    private String currentPage = "1";               //当前页数
    /**
     * Page number the server reports as next; scroll paging copies it into currentPage.
     */
    private String nextPage = "";
    /**
     * Total page count from the server, compared with currentPage to stop paging. It stays empty
     * until the first response.
     */
    private String pageCount = "";

    /**
     * Filter values sent with every request; "" means no filter, while "1" to "3" come from the
     * dropdown positions.
     */
    private String orderType = "";                  //订单类型
    private String productType = "";                //产品
    private String scorer = "";                     //评级等级

    /**
     * Captured only when a search is triggered, so refreshes, filter picks and paging keep reusing
     * the last searched text.
     */
    private String keywords = "";                   //关键词

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        actionbarTitle.setText("我的评价");

        adapter = new EvaluateAdapter();
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getAppContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        evaluateList.setLayoutManager(mLayoutManager);
        evaluateList.addItemDecoration(new SpaceItemDecoration(20));
        evaluateList.setAdapter(adapter);
        //获取数据
        presenter.loadEvaluates(SpUtil.getString(getAppContext(),"worker_id"),currentPage,"10",orderType,productType,scorer,keywords);
        //下拉刷新
        evaluateRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                evaluateRefresh.setRefreshing(true);
                // Going back to page 1 makes showEvaluates replace the list with the refreshed
                // rows instead of appending them.
                currentPage = "1";
                if(evaluateRefresh.isRefreshing()){
                    presenter.loadEvaluates(SpUtil.getString(getAppContext(),"worker_id"),currentPage,"10",orderType,productType,scorer,keywords);
                }
            }
        });
        //点击事件
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int what, Object obj, int position) {
                switch (what){
                    case 1412://跳转至订单详情
                        // For code 1412 the adapter passes the row as a map; evaluate_orderId is
                        // concatenated with "", so a missing id is passed as the text "null".
                        Map<String,Object> data = (Map<String, Object>) obj;
                        Bundle bundle =new Bundle();
                        bundle.putString("data","news");
                        bundle.putString("id",""+data.get("evaluate_orderId"));
                        openActivityWithBundle(OrderDetailActivity.class,bundle);
                        break;
                    default:
                        break;
                }
            }
        });
        //加载下一页数据
        evaluateList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last visible adapter position, updated on each scroll so the idle check knows where
            // the list stopped, e.g. 9 when 10 rows are loaded and the last one is in view.
            int lastPosition = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state. The next page is requested only when the
                // last row is visible and the page shown is not the last, compared as strings, e.g.
                // currentPage "5" of pageCount "5" stops paging.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition+1 == adapter.getItemCount() && !pageCount.equals(currentPage)){
                    // Requesting nextPage leaves currentPage different from "1", so showEvaluates
                    // appends; e.g. on page "1" with next "2", the rows of page 2 are added below.
                    currentPage = nextPage;
                    presenter.loadEvaluates(SpUtil.getString(getAppContext(),"worker_id"),currentPage,"10",orderType,productType,scorer,keywords);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastPosition = mLayoutManager.findLastVisibleItemPosition();
            }
        });

        //筛选栏
        //设置显示的列数3列
        evaluateScreenLayout.setCols(3);

        // Content view handed to the dropdown's init and hidden right after it.
        TextView treeView = new TextView(this);

        treeView.setText("我是内容");

        evaluateScreenLayout.setItemTextSize(12);

        // One LinkedHashMap per dropdown column, so the options keep their insertion order and the
        // unfiltered option comes first.
        List<Map<String,String>> screen = new ArrayList<>();
        Map<String,String> order = new LinkedHashMap<>();
        Map<String,String> item = new LinkedHashMap<>();
        Map<String,String> level = new LinkedHashMap<>();

        order.put("全部", "0");
        order.put("安装", "1");
        order.put("测量", "2");
        order.put("维修", "3");

        item.put("全部", "0");
        item.put("入户门", "1");
        item.put("户内门", "2");
        item.put("锁", "3");

        level.put("全部", "0");
        level.put("好评", "1");
        level.put("中评", "2");
        level.put("差评", "3");

        screen.add(order);
        screen.add(item);
        screen.add(level);

        // The list order sets the column order: index 0 feeds orderType, 1 productType and 2
        // scorer, matching the col cases in OnDropdownListSelected.
        evaluateScreenLayout.init(treeView, screen);
        treeView.setVisibility(View.GONE);
        evaluateScreenLayout.setOnDropdownListListener(new LQRDropdownLayout.OnDropdownListListener() {
            @Override
            public void onDropdownListOpen() {

            }

            @Override
            public void OnDropdownListSelected(int col, int position, String text, String value) {
                // The value argument is ignored and the position decides. Position 0, or any
                // position past 3, clears the filter to "", so the map value "0" is never sent;
                // e.g. col 2, position 2 sets scorer to "2".
                switch (col){
                    case 0:
                        switch (position){
                            case 1:
                                orderType = "1";
                                break;
                            case 2:
                                orderType = "2";
                                break;
                            case 3:
                                orderType = "3";
                                break;
                            default:
                                orderType = "";
                                break;
                        }
                        break;
                    case 1:
                        switch (position){
                            case 1:
                                productType = "1";
                                break;
                            case 2:
                                productType = "2";
                                break;
                            case 3:
                                productType = "3";
                                break;
                            default:
                                productType = "";
                                break;
                        }
                        break;
                    case 2:
                        switch (position){
                            case 1:
                                scorer = "1";
                                break;
                            case 2:
                                scorer = "2";
                                break;
                            case 3:
                                scorer = "3";
                                break;
                            default:
                                scorer = "";
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // Each selection reloads from page 1 with all three filters and the current
                // keywords.
                evaluateRefresh.setRefreshing(true);
                currentPage = "1";
                presenter.loadEvaluates(SpUtil.getString(getAppContext(),"worker_id"),currentPage,"10",orderType,productType,scorer,keywords);
            }

            @Override
            public void onDropdownListClosed() {
            }
        });
        //设置输入框点击监听
        searchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter copies the typed text into keywords and reloads from page 1. Returning
                // false leaves the key event to the EditText's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {//EditText的监听
                    keywords = ""+searchView.getText();
                    evaluateRefresh.setRefreshing(true);
                    currentPage = "1";
                    presenter.loadEvaluates(SpUtil.getString(getAppContext(),"worker_id"),currentPage,"10",orderType,productType,scorer,keywords);
                }
                return false;
            }
        });
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, which acts as the
                // search icon.
                Drawable drawable = searchView.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A release counts as an icon tap when it falls in the icon's width inside the
                // right padding; e.g. width 600, right padding 20 and icon width 40 mean any x
                // above 540 searches.
                if (event.getX() > searchView.getWidth()
                        - searchView.getPaddingRight()
                        - drawable.getIntrinsicWidth()){
                    keywords = ""+searchView.getText();
                    evaluateRefresh.setRefreshing(true);
                    currentPage = "1";
                    presenter.loadEvaluates(SpUtil.getString(getAppContext(),"worker_id"),currentPage,"10",orderType,productType,scorer,keywords);
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement keep working.
                return false;
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only the layout is set here. The bound fields that initView uses need this layout
        // inflated and bound before initView runs.
        setContentView(R.layout.activity_evaluate);
    }

    @Override
    protected Context getAppContext() {
        // The activity itself serves as the Context for SpUtil, the layout manager and the input
        // method lookup.
        return this;
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showEvaluates(List<Map<String, Object>> data, String pageCount, String currentPage, String nextPage) {
        // A response with rows clears any empty state shown before.
        if(evaluateEmptyView.getVisibility() == View.VISIBLE){
            evaluateEmptyView.setVisibility(View.GONE);
        }
        if(evaluateRefresh.isRefreshing()){
            evaluateRefresh.setRefreshing(false);
        }
        // The field still holds the page this activity requested, because it is checked before
        // being overwritten below; page 1 replaces the rows and later pages append.
        if("1".equals(this.currentPage)){
            adapter.setData(data);
        }else{
            adapter.addData(data);
        }
        // Stores the server's current page as a decimal string; a value that is not an integer
        // throws NumberFormatException.
        this.currentPage = String.valueOf(Integer.parseInt(currentPage));
        this.nextPage = nextPage;
        this.pageCount = pageCount;
        //收起输入法
        InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard once results arrive, so a search from the field closes it.
        if(imm != null && imm.isActive()){
            imm.hideSoftInputFromWindow(searchView.getWindowToken(),0);
        }
    }

    @Override
    protected EvaluatePresenter createPresenter() {
        return new EvaluatePresenter();
    }

    @Override
    public void showLoading() {
        // Called by the presenter before each request is sent.
        evaluateRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        if(evaluateRefresh.isRefreshing()){
            evaluateRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showEmpty() {
        // Shown when the response is null, has a non-zero code or has the empty data marker; the
        // adapter keeps the rows it had.
        evaluateEmptyView.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.actionbar_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back://返回
                finish();
                break;
            default:
                break;
        }
    }
}
