/*
 * Stand-in for the yuyh image selector's ImgSelConfig (the library isn't served by any registry
 * reached here): how ImgSelActivity looks and how many images it lets the user choose.
 */
package com.yuyh.library.imgsel;

import android.content.Context;
import android.graphics.Color;

public class ImgSelConfig {
	final ImageLoader loader;
	final boolean multiSelect;
	final boolean rememberSelected;
	final boolean needCamera;
	final int maxNum;
	final int btnBgColor;
	final int btnTextColor;
	final int statusBarColor;
	final int backResId;
	final String title;
	final int titleColor;
	final int titleBgColor;

	private ImgSelConfig(Builder builder) {
		loader = builder.loader;
		multiSelect = builder.multiSelect;
		rememberSelected = builder.rememberSelected;
		needCamera = builder.needCamera;
		maxNum = builder.maxNum;
		btnBgColor = builder.btnBgColor;
		btnTextColor = builder.btnTextColor;
		statusBarColor = builder.statusBarColor;
		backResId = builder.backResId;
		title = builder.title;
		titleColor = builder.titleColor;
		titleBgColor = builder.titleBgColor;
	}

	public static class Builder {
		private final ImageLoader loader;
		private boolean multiSelect = true;
		private boolean rememberSelected = true;
		private boolean needCamera = true;
		private int maxNum = 9;
		private int btnBgColor = Color.TRANSPARENT;
		private int btnTextColor = Color.WHITE;
		private int statusBarColor = 0xFF3F51B5;
		private int backResId;
		private String title = "图片";
		private int titleColor = Color.WHITE;
		private int titleBgColor = 0xFF3F51B5;

		public Builder(Context context, ImageLoader loader) {
			this.loader = loader;
		}

		public Builder multiSelect(boolean multiSelect) {
			this.multiSelect = multiSelect;
			return this;
		}

		public Builder rememberSelected(boolean rememberSelected) {
			this.rememberSelected = rememberSelected;
			return this;
		}

		public Builder needCamera(boolean needCamera) {
			this.needCamera = needCamera;
			return this;
		}

		public Builder maxNum(int maxNum) {
			this.maxNum = maxNum;
			return this;
		}

		public Builder btnBgColor(int btnBgColor) {
			this.btnBgColor = btnBgColor;
			return this;
		}

		public Builder btnTextColor(int btnTextColor) {
			this.btnTextColor = btnTextColor;
			return this;
		}

		public Builder statusBarColor(int statusBarColor) {
			this.statusBarColor = statusBarColor;
			return this;
		}

		public Builder backResId(int backResId) {
			this.backResId = backResId;
			return this;
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		public Builder titleColor(int titleColor) {
			this.titleColor = titleColor;
			return this;
		}

		public Builder titleBgColor(int titleBgColor) {
			this.titleBgColor = titleBgColor;
			return this;
		}

		public ImgSelConfig build() {
			return new ImgSelConfig(this);
		}
	}
}
