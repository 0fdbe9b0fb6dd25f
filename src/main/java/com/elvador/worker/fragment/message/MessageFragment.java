/*
 * Hosts two child pages, news then notice, in a ViewPager and keeps a segment control in step with
 * it. initView builds both pages, hands them to a CachedFragmentPagerAdapter on the child fragment
 * manager, and wires one listener each way, so a swipe selects the matching segment and a segment
 * tap moves the pager. The view callbacks only pass toasts and loading dialogs on to the base
 * class helpers. Data loading is left to the child pages. On detach the support Fragment's child
 * manager field is set to null by reflection.
 */
package com.elvador.worker.fragment.message;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.lib.base.BaseLazyFragment;
import com.elvador.worker.R;
import com.elvador.worker.adapter.CachedFragmentPagerAdapter;
import com.elvador.worker.fragment.news.NewsFragment;
import com.elvador.worker.fragment.notice.NoticeFragment;
import com.elvador.worker.ui.SegmentControlView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseLazyFragment<MessageView,MessagePresenter> implements MessageView {
    @BindView(R.id.message_scv)
    SegmentControlView messageScv;
    @BindView(R.id.message_content)
    ViewPager messageContent;
    @BindView(R.id.message_news_del)
    TextView delNews;
    private List<Fragment> fragments;
    private CachedFragmentPagerAdapter pagerAdapter;
    private NewsFragment newsFragment;
    private NoticeFragment noticeFragment;
    /**
     * createPresenter returns whatever this builds, so overriding this method is how a subclass
     * swaps in another presenter.
     */
    protected MessagePresenter newPresenter() {
        return new MessagePresenter();
    }

    @Override
    public void showToast(String msg) {
        showShortToast(msg);
    }

    /**
     * Intentionally empty: each child page loads its own data, for example NewsFragment through
     * its lazyLoadData.
     */
    @Override
    public void lazyLoadData() {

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
    public View createView(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout root's layout_ attributes are not resolved
        // against a container here.
        return inflater.inflate(R.layout.fragment_message,null);
    }

    @Override
    public void initView() {
        // Hidden from the start, and nothing else in this class ever shows it again.
        delNews.setVisibility(View.GONE);
        // The child manager nests the pages inside this fragment, so they follow its lifecycle
        // rather than the activity's.
        FragmentManager fragmentManager = getChildFragmentManager();
        newsFragment = new NewsFragment();
        noticeFragment = new NoticeFragment();
        fragments = new ArrayList<>();
        // List order fixes the page index: 0 is news and 1 is notice. The two listeners below pass
        // indexes straight through, so this order must match the segment order in the control.
        fragments.add(newsFragment);
        fragments.add(noticeFragment);
        pagerAdapter = new CachedFragmentPagerAdapter(fragmentManager,getAppContext(),fragments);
        messageContent.setAdapter(pagerAdapter);
        messageContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe to page 1 selects segment 1; the index is used unchanged.
                messageScv.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        messageScv.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int position) {
                // The tapped segment index is used directly as the page index.
                messageContent.setCurrentItem(position);
            }
        });
    }

    @Override
    protected Context getAppContext() {
        // Returns the hosting activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    protected MessagePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onDetach() {
        // Runs after super.onDetach, so the framework's own detach work finishes while the manager
        // is still set. The field is looked up by name on the support Fragment class, and both
        // reflection exceptions are caught here.
        super.onDetach();
        // Clear the support Fragment's private child FragmentManager through reflection
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("childFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            new RuntimeException(e);
        } catch (IllegalAccessException e) {
            new RuntimeException(e);
        }
    }
}
