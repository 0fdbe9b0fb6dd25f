/*
 * Drives the worker's home screen: a banner carousel, a three-column shortcut menu and a short
 * list of today's orders. initView builds the menu from two parallel resource arrays and wires the
 * click targets; lazyLoadData asks HomePresenter for orders and banners, whose results come back
 * through showOrders, showNoOrders and showBanners. bannerUrls stays index-aligned with the images
 * handed to the carousel, so a banner tap opens the matching link in the web view. Lifecycle and
 * visibility callbacks start and stop auto-play and reload data on resume.
 */
package com.elvador.worker.fragment.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.app.lib.base.BaseLazyFragment;
import com.app.lib.base.Presenter;
import com.app.lib.util.GsonUtil;
import com.app.lib.util.OnItemClickListener;
import com.elvador.worker.R;
import com.elvador.worker.activity.order3.Order3Activity;
import com.elvador.worker.activity.order5.Order5Activity;
import com.elvador.worker.activity.order6.Order6Activity;
import com.elvador.worker.activity.orderdetail.OrderDetailActivity;
import com.elvador.worker.activity.orderno.OrderNoActivity;
import com.elvador.worker.activity.ordertoday.OrderTodayActivity;
import com.elvador.worker.activity.wallet.WalletActivity;
import com.elvador.worker.activity.webview.WebViewActivity;
import com.elvador.worker.adapter.HomeMenuAdapter;
import com.elvador.worker.adapter.HomeOrderTodayAdapter;
import com.app.lib.util.SpUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseLazyFragment implements HomeContract.HomeView {
	@BindView(R.id.home_order_banner) Banner homeOrderBanner;
	@BindView(R.id.home_order_today_title) RelativeLayout homeOrderTodayTitle;
	@BindView(R.id.home_order_today_content) RecyclerView homeOrderTodayContent;
	@BindView(R.id.home_order_menu) RecyclerView homeOrderMenu;
	@BindView(R.id.home_order_today_no) TextView homeOrderTodayNo;
	@BindView(R.id.home_order_today) FrameLayout homeOrderToday;
	@BindView(R.id.fragment_home_root_view) ConstraintLayout fragmentHomeRootView;

	private List<Map<String, Object>> menuData;
	private HomeMenuAdapter menuAdapter;
	private HomeOrderTodayAdapter orderTodayAdapter;
	/**
	 * Set to the current epoch milliseconds on every load and sent as the time field, so each
	 * reload queries with a fresh stamp.
	 */
	private String requestTime = "";
	private List<String> bannerImages = new ArrayList<>();
	/**
	 * One Bundle reused for every banner tap; its url key is overwritten each time, so it carries
	 * only the latest link.
	 */
	private Bundle webBundle = new Bundle();
	/**
	 * Parallel to bannerImages: entry i is the link for image i. showBanners replaces both lists
	 * together.
	 */
	private List<String> bannerUrls = new ArrayList<>();

	protected HomePresenter buildPresenter() {
		return new HomePresenter();
	}

	@Override
	protected Presenter createPresenter() {
		return buildPresenter();
	}

	@Override
	public void lazyLoadData() {
		requestTime = String.valueOf(System.currentTimeMillis());
		// Orders are requested with nature "0", an empty current page and size "3"; the three
		// empty reserved arguments are not sent by the presenter.
		String workerId = SpUtil.getString(getAppContext(), "worker_id");
		((HomePresenter) presenter).loadOrders(workerId, "", requestTime, "", "", "0", "", "3");
		((HomePresenter) presenter).loadBanners();
	}

	@Override public void initView() {
		homeOrderBanner.setBannerStyle(1);
		homeOrderBanner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				// position indexes bannerUrls, which showBanners fills in the same order as the
				// images, so both lists must stay the same length.
				webBundle.putString("url", bannerUrls.get(position));
				openActivityWithBundle(WebViewActivity.class, webBundle);
			}
		});

		menuData = new ArrayList<>();
		String[] titles = getResources().getStringArray(R.array.home_order_menu);
		TypedArray imgs = getResources().obtainTypedArray(R.array.home_order_img);
		// titles and imgs pair up by index: entry i gets title i and drawable i. If imgs is
		// shorter, getResourceId returns the default 0 and that entry has no image.
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> item = new HashMap<>();
			item.put("title", titles[i]);
			item.put("img", imgs.getResourceId(i, 0));
			menuData.add(item);
		}

		orderTodayAdapter = new HomeOrderTodayAdapter();
		homeOrderTodayContent.setLayoutManager(new LinearLayoutManager(getAppContext()));
		// Turned off so the order list scrolls along with the page around it instead of on its
		// own.
		homeOrderTodayContent.setNestedScrollingEnabled(false);
		homeOrderTodayContent.setAdapter(orderTodayAdapter);

		menuAdapter = new HomeMenuAdapter();
		homeOrderMenu.setLayoutManager(new GridLayoutManager(getAppContext(), 3));
		homeOrderMenu.setAdapter(menuAdapter);
		menuAdapter.setData(menuData);

		menuAdapter.setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object data, int type) {
				// Dispatches on the type the adapter reports, not on position: 0 to 4 open
				// OrderNoActivity, Order3Activity, Order5Activity, Order6Activity and
				// WalletActivity, and any other value does nothing.
				switch (type) {
					case 0:
						openActivity(OrderNoActivity.class);
						break;
					case 1:
						openActivity(Order3Activity.class);
						break;
					case 2:
						openActivity(Order5Activity.class);
						break;
					case 3:
						openActivity(Order6Activity.class);
						break;
					case 4:
						openActivity(WalletActivity.class);
						break;
				}
			}
		});
		orderTodayAdapter.setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object data, int type) {
				// The order arrives as a raw map; the detail screen gets its service id as text
				// under tag (a missing id becomes the text "null") and the whole order as JSON
				// under data.
				Map<String, Object> order = (Map<String, Object>) data;
				Bundle bundle = new Bundle();
				bundle.putString("tag", order.get("order_serviceId") + "");
				bundle.putString("data", GsonUtil.createGson().toJson(data));
				openActivityWithBundle(OrderDetailActivity.class, bundle);
			}
		});
	}


	@OnClick(R.id.home_order_today_title) public void onClick(View view) {
		switch (view.getId()) {
			case R.id.home_order_today_title:
				openActivity(OrderTodayActivity.class);
				break;
		}
	}

	@Override
	public View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_home, null);
	}

	/**
	 * Returns the host activity, which is null before attach and after detach.
	 */
	@Override protected Context getAppContext() {
		return getActivity();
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
	public void showBanners(List<Map<String, Object>> banners) {
		// New lists replace the old ones so a reload does not append duplicates. Each image path
		// is prefixed with a fixed host, and a missing advertise_address becomes the text "null".
		bannerImages = new ArrayList<>();
		bannerUrls = new ArrayList<>();
		for (int i = 0; i < banners.size(); i++) {
			bannerImages.add("http://cdn.example/" + banners.get(i).get("advertise_image"));
			bannerUrls.add(banners.get(i).get("advertise_address") + "");
		}
		// Hands the images and a Glide-backed loader to the carousel and starts it with auto-play
		// on.
		homeOrderBanner.setImages(bannerImages).isAutoPlay(true).setImageLoader(new BannerLoader()).start();
	}

	@Override
	public void showOrders(List<Map<String, Object>> orders, String current, String next, String pageCount) {
		// Clears the message left by an earlier showNoOrders before the new list is shown.
		if (homeOrderTodayNo.getVisibility() == View.VISIBLE) {
			homeOrderTodayNo.setVisibility(View.GONE);
		}
		orderTodayAdapter.setData(orders);
	}

	@Override
	public void showToast(final String message) {
		showShortToast(message);
	}

	@Override public void showNoOrders() {
		homeOrderTodayNo.setVisibility(View.VISIBLE);
	}

	private class BannerLoader extends ImageLoader {

		@Override public void displayImage(Context context, Object path, View imageView) {
			loadImage(context, path, (ImageView) imageView);
		}

		public void loadImage(Context context, Object url, ImageView view) {
			// The application context keeps the Glide request from being tied to the activity's
			// lifecycle.
			Glide.with(context.getApplicationContext()).load(url).into(view);
		}
	}

	@Override public void onResume() {
		super.onResume();
		// Auto-play restarts on every resume, but data reloads only when the fragment is visible
		// to the user and has a presenter, so a hidden tab does not fetch.
		if (homeOrderBanner != null) homeOrderBanner.startAutoPlay();
		if (getUserVisibleHint() && presenter != null) {
			lazyLoadData();
		}
	}

	@Override public void onPause() {
		super.onPause();
		if (homeOrderBanner != null) homeOrderBanner.stopAutoPlay();
	}

	/**
	 * Show and hide transactions do not call onPause or onResume, so the carousel is paused and
	 * restarted here as well.
	 */
	@Override public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (homeOrderBanner != null) homeOrderBanner.startAutoPlay();
		} else {
			if (homeOrderBanner != null) homeOrderBanner.stopAutoPlay();
		}
	}
}
