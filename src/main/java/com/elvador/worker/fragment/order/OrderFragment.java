/*
 * Shows two order tabs, business and platform, in a pager kept in step with a segment control.
 * initView reads the saved user info and builds the pages in that order. It then links pager and
 * control both ways: swiping to a page selects its segment, and changing the segment moves the
 * pager. The starting segment follows the user's worker_system value. The loading and lazy-data
 * hooks do nothing here.
 */
package com.elvador.worker.fragment.order;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.app.lib.base.BaseLazyFragment;
import com.app.lib.base.Presenter;
import com.app.lib.util.GsonUtil;
import com.app.lib.util.SpUtil;
import com.elvador.worker.R;
import com.elvador.worker.adapter.CachedFragmentPagerAdapter;
import com.elvador.worker.fragment.orderbusiness.OrderBusinessFragment;
import com.elvador.worker.fragment.orderplatform.OrderPlatformFragment;
import com.elvador.worker.ui.SegmentControlView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderFragment extends BaseLazyFragment implements OrderContract {

    @BindView(R.id.order_scv)
    SegmentControlView orderScv;
    @BindView(R.id.order_content)
    ViewPager orderContent;

    private List<Fragment> pages;
    private OrderBusinessFragment businessFragment;
    private OrderPlatformFragment platformFragment;
    private CachedFragmentPagerAdapter pagerAdapter;

    @Override
    protected Context getAppContext() {
        return getActivity();
    }

    @Override
    public void showToast(String text) {
        showShortToast(text);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_order, null);
    }

    @Override
    public void lazyLoadData() {

    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {

    }

    /**
     * 显示加载
     */
    @Override
    public void showLoading() {

    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        // The user info is stored under the key userInfo and parsed from JSON into a map. Only
        // worker_system is read from it, at the end of this method.
        String userInfo = SpUtil.getString(getAppContext(), "userInfo");
        Map<String, Object> info = GsonUtil.createGson().fromJson(userInfo, new TypeToken<Map<String, Object>>() {
        }.getType());

        // The child manager ties the two page fragments to this fragment's lifecycle rather than
        // to the activity's.
        FragmentManager childFragmentManager = getChildFragmentManager();

        businessFragment = new OrderBusinessFragment();
        platformFragment = new OrderPlatformFragment();

        // Order matters here. Index 0 is business and index 1 is platform, matching the segment
        // indices chosen below.
        pages = new ArrayList<>();
        pages.add(businessFragment);
        pages.add(platformFragment);

        pagerAdapter = new CachedFragmentPagerAdapter(childFragmentManager, getAppContext(), pages);
        orderContent.setAdapter(pagerAdapter);

        orderContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                orderScv.setSelectedIndex(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        orderScv.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int selectedIndex) {
                orderContent.setCurrentItem(selectedIndex);
            }
        });

        // A worker_system of "1" selects the platform segment and "2" selects the business
        // segment. Any other value leaves the default selection.
        if ("1".equals(info.get("worker_system"))) {
            orderScv.setSelectedIndex(1);
        } else if ("2".equals(info.get("worker_system"))) {
            orderScv.setSelectedIndex(0);
        }
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Overriding this changes the presenter that createPresenter returns.
     */
    protected OrderPresenter newPresenter() {
        return new OrderPresenter();
    }
}
