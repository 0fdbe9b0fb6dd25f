/*
 * Hosts four tab pages (home, order, message, self) in a pager, with a bottom bar of
 * icon-and-label tabs. A tab click goes through onClick to selectTab, which grays every tab with
 * resetTabs, highlights the chosen one and moves the pager to the same index. The order of
 * fragments in createFragments must therefore match tab positions 0 to 3. A MainEvent posted on
 * EventBus shows the dot on the message tab until that tab is clicked. EventBus registration in
 * initData is paired with unregistering in onDestroy, and an intent extra id of 1 makes onResume
 * rebuild the pages and open the message tab.
 */
package com.elvador.worker.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lib.base.BaseActivity;
import com.elvador.worker.R;
import com.elvador.worker.adapter.FragmentListPagerAdapter;
import com.elvador.worker.bean.MainEvent;
import com.elvador.worker.fragment.home.HomeFragment;
import com.elvador.worker.fragment.message.MessageFragment;
import com.elvador.worker.fragment.order.OrderFragment;
import com.elvador.worker.fragment.self.SelfFragment;
import com.elvador.worker.ui.DotLayout;
import com.elvador.worker.ui.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity<MainView, MainPresenter> implements MainView {

    /**
     * Pager pages in tab order; index i is the page that selectTab(i) shows.
     */
    private List<Fragment> fragments;
    private HomeFragment homeFragment;
    private OrderFragment orderFragment;
    private MessageFragment messageFragment;
    private SelfFragment selfFragment;
    @BindView(R.id.main_home_iv)
    ImageView mainHomeIv;
    @BindView(R.id.main_home_tv)
    TextView mainHomeTv;
    @BindView(R.id.main_order_iv)
    ImageView mainOrderIv;
    @BindView(R.id.main_order_tv)
    TextView mainOrderTv;
    @BindView(R.id.main_message_iv)
    ImageView mainMessageIv;
    @BindView(R.id.main_message_tv)
    TextView mainMessageTv;
    @BindView(R.id.main_self_iv)
    ImageView mainSelfIv;
    @BindView(R.id.main_self_tv)
    TextView mainSelfTv;
    @BindView(R.id.main_home_dot)
    DotLayout mainHomeDot;
    @BindView(R.id.main_order_dot)
    DotLayout mainOrderDot;
    @BindView(R.id.main_message_dot)
    DotLayout mainMessageDot;
    @BindView(R.id.main_self_dot)
    DotLayout mainSelfDot;
    @BindView(R.id.main_content)
    NoScrollViewPager mainContent;
    /**
     * Support fragment manager handed to the pager adapter; it is fetched again when onResume
     * rebuilds the pages.
     */
    private FragmentManager fragmentManager;

    /**
     * 控制底部标签的颜色和选择的Fragment
     *
     * @param position 选择标签的位置
     */
    private void selectTab(int position) {
        // Grays all four tabs first so that only one tab stays highlighted; a position outside 0
        // to 3 leaves every tab gray and the pager on its current page.
        resetTabs();
        switch (position) {
            case 0:
                //home
                mainHomeIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_main_home));
                mainHomeTv.setTextColor(getResources().getColor(R.color.text_bottom_select));
                mainContent.setCurrentItem(0);
                break;
            case 1:
                //order
                mainOrderIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_main_order));
                mainOrderTv.setTextColor(getResources().getColor(R.color.text_bottom_select));
                mainContent.setCurrentItem(1);
                break;
            case 2:
                //message
                mainMessageIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_main_message));
                mainMessageTv.setTextColor(getResources().getColor(R.color.text_bottom_select));
                mainContent.setCurrentItem(2);
                break;
            case 3:
                //mine
                mainSelfIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_main_self));
                mainSelfTv.setTextColor(getResources().getColor(R.color.text_bottom_select));
                mainContent.setCurrentItem(3);
                break;
        }
    }

    /**
     * 将底部标签的颜色全部重置
     */
    private void resetTabs() {
        mainHomeIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_main_home_gray));
        mainOrderIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_main_order_gray));
        mainMessageIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_main_message_gray));
        mainSelfIv.setImageDrawable(getResources().getDrawable(R.mipmap.ic_main_self_gray));
        // Unselected labels use colorPrimaryDark; selectTab then recolors only the chosen label
        // with text_bottom_select.
        mainHomeTv.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        mainOrderTv.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        mainMessageTv.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        mainSelfTv.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * 创建各个Fragment
     */
    private List<Fragment> createFragments() {
        // Each call builds a new list and new fragment instances and stores them in the fields;
        // the add order fixes the pager index of each tab.
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        orderFragment = new OrderFragment();
        messageFragment = new MessageFragment();
        selfFragment = new SelfFragment();
        fragments.add(homeFragment);
        fragments.add(orderFragment);
        fragments.add(messageFragment);
        fragments.add(selfFragment);
        return fragments;
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();
        // The message dot starts hidden; only a MainEvent turns it on.
        mainMessageDot.setDotVisible(false);
        mainContent.setScroll(false);
        mainContent.setAdapter(new FragmentListPagerAdapter(fragmentManager, createFragments()));
        // With four pages the limit is 3, so the pager keeps every page alive instead of
        // recreating pages that are out of view.
        mainContent.setOffscreenPageLimit(createFragments().size() - 1);
        // Opens on the home tab.
        selectTab(0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Drops the fragment state that the support library saves under this key, so old fragment
        // instances are not restored from this bundle alongside the fresh ones made in initView.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        setContentView(R.layout.activity_main);
        // Paired with unregister in onDestroy; while registered, mainEventBus receives MainEvent
        // posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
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
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * Runs on the main thread whatever thread posted the event, because it touches a view. The
     * event's content is not read: any MainEvent just shows the message dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEventBus(MainEvent messageEvent) {
        mainMessageDot.setDotVisible(true);
    }

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing this activity; with false,
        // this only happens when the activity is the root of its task.
        moveTaskToBack(false);
    }

    @OnClick({R.id.main_home_ll, R.id.main_order_ll, R.id.main_message_ll, R.id.main_self_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_home_ll:
                selectTab(0);
                break;
            case R.id.main_order_ll:
                selectTab(1);
                break;
            case R.id.main_message_ll:
                selectTab(2);
                // Opening the message tab clears the dot set by mainEventBus.
                mainMessageDot.setDotVisible(false);
                break;
            case R.id.main_self_ll:
                selectTab(3);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no further events reach this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reads the launching intent on every resume, so while the intent carries id 1, each
        // resume rebuilds the pages with new fragments and jumps to the message tab. Any other
        // value, or no extra (default 0), leaves the current tab as it is.
        int mainId = getIntent().getIntExtra("id", 0);
        if (mainId == 1) {
            fragmentManager = getSupportFragmentManager();
            mainMessageDot.setDotVisible(false);
            mainContent.setScroll(false);
            mainContent.setAdapter(new FragmentListPagerAdapter(fragmentManager, createFragments()));
            mainContent.setOffscreenPageLimit(createFragments().size() - 1);
            selectTab(2);
        }
        super.onResume();
    }
}
