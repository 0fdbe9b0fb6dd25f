/*
 * Stand-in for youth banner's OnBannerListener (the library isn't served by any registry reached
 * here): told the position of the banner page tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
	void OnBannerClick(int position);
}
