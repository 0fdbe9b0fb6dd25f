/*
 * Stand-in for youth banner's Banner (the library isn't served by any registry reached here): a
 * ViewPager with one ImageView for each image, filled through the given loader, a row of dots for
 * the page shown (unless the style is 0), and, with auto play on, a move to the next page every
 * two seconds. A tap on a page reports its position.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
	private static final long DELAY = 2000;

	private final ViewPager viewPager;
	private final LinearLayout indicator;
	private final List<ImageView> pages = new ArrayList<>();
	private List<?> images = new ArrayList<>();
	private ImageLoader imageLoader;
	private OnBannerListener listener;
	private int bannerStyle = 1;
	private boolean autoPlay = true;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (pages.size() > 1) {
				// Going from the last page back to the first scrolls back across every page here.
				// The Banner library pads its pager with extra pages so that the loop keeps moving
				// forward.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
			}
			postDelayed(this, DELAY);
		}
	};

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markDot(position);
			}
		});
	}

	public Banner setBannerStyle(int bannerStyle) {
		this.bannerStyle = bannerStyle;
		return this;
	}

	public Banner setImages(List<?> images) {
		this.images = images;
		return this;
	}

	public Banner isAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
		return this;
	}

	public Banner setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		return this;
	}

	public Banner setOnBannerListener(OnBannerListener listener) {
		this.listener = listener;
		return this;
	}

	public Banner start() {
		pages.clear();
		indicator.removeAllViews();
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < images.size(); i++) {
			final int position = i;
			ImageView page = new ImageView(getContext());
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			page.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) listener.OnBannerClick(position);
				}
			});
			if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(i), page);
			pages.add(page);
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, size, size / 2, size);
			indicator.addView(dot, lp);
		}
		// Every nonzero style shows the same row of dots here. The Banner library draws numbers or
		// titles instead of dots for some of its other styles.
		indicator.setVisibility(bannerStyle == 0 ? GONE : VISIBLE);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		markDot(0);
		startAutoPlay();
		return this;
	}

	private void markDot(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			indicator.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : 0x88FFFFFF);
		}
	}

	public void startAutoPlay() {
		removeCallbacks(next);
		if (autoPlay) postDelayed(next, DELAY);
	}

	public void stopAutoPlay() {
		removeCallbacks(next);
	}
}
