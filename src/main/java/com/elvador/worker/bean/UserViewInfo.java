/*
 * Carries one image URL, plus the on-screen rectangle of its thumbnail, to the image preview.
 */
package com.elvador.worker.bean;

import android.graphics.Rect;
import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * An image handed to the preview: its URL and the bounds of its thumbnail on screen. Parcelable,
 * because the list goes to the preview screen in an Intent.
 */
public class UserViewInfo implements IThumbViewInfo {
	private String url;
	private Rect bounds;

	public UserViewInfo(String url) {
		this.url = url;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Rect getBounds() {
		return bounds;
	}

	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		// The write order is url then bounds, and createFromParcel must read in that same order. A
		// null bounds is written as a null marker and read back as null.
		dest.writeParcelable(bounds, flags);
	}

	public static final Creator<UserViewInfo> CREATOR = new Creator<UserViewInfo>() {
		@Override
		public UserViewInfo createFromParcel(Parcel source) {
			UserViewInfo info = new UserViewInfo(source.readString());
			// Rect's class loader lets readParcelable find Rect's CREATOR.
			info.bounds = source.readParcelable(Rect.class.getClassLoader());
			return info;
		}

		@Override
		public UserViewInfo[] newArray(int size) {
			return new UserViewInfo[size];
		}
	};
}
