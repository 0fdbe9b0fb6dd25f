/*
 * Stand-in for previewlibrary's preview screen (the library isn't served by any registry reached
 * here): pages through the given images on black, starting at the given index, with "n/total" as
 * the indicator. The images load through Glide. With single fling on, a tap on an image closes the
 * preview.
 */
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;

public class GPreviewActivity extends Activity {
	static final String EXTRA_IMAGES = "imagePaths";
	static final String EXTRA_INDEX = "position";
	static final String EXTRA_SINGLE_FLING = "isSingleFling";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayList<IThumbViewInfo> images = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
		final boolean singleFling = getIntent().getBooleanExtra(EXTRA_SINGLE_FLING, false);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new ViewPager(this);
		root.addView(pager);
		final TextView indicator = new TextView(this);
		indicator.setTextColor(Color.WHITE);
		indicator.setPadding(0, 0, 0, 48);
		root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A plain ImageView, so pinch and double tap do nothing here, and getBounds is
				// never read for an opening animation. The library's preview zooms its images and
				// grows them out of the thumbnail's bounds.
				ImageView image = new ImageView(GPreviewActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (singleFling) finish();
					}
				});
				Glide.with(GPreviewActivity.this).load(images.get(position).getUrl()).into(image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setText((position + 1) + "/" + images.size());
			}
		});
		int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
		pager.setCurrentItem(index);
		indicator.setText((index + 1) + "/" + images.size());
		setContentView(root);
	}
}
