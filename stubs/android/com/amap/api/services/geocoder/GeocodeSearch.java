/*
 * Stand-in for AMap search's GeocodeSearch (the SDK isn't served by any registry reached here, and
 * its geocoding service can't be had). It answers from a small table of the Shenzhen districts in
 * the backend stand-in's district list: an address that names one gets that district's point with
 * code 1000, any other address an empty result with code 1000. The answer is posted to the main
 * thread, as the real search answers asynchronously.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	private static final String[] DISTRICTS = {"南山区", "福田区", "罗湖区", "宝安区"};
	private static final String[] ADCODES = {"440305", "440304", "440303", "440306"};
	private static final double[][] POINTS = {{22.5329, 113.9305}, {22.5410, 114.0550}, {22.5484, 114.1315}, {22.5553, 113.8838}};

	private OnGeocodeSearchListener listener;

	/**
	 * The context goes unused here, as no service is reached.
	 */
	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
		final List<GeocodeAddress> found = new ArrayList<>();
		for (int i = 0; i < DISTRICTS.length; i++) {
			if (query.locationName != null && query.locationName.contains(DISTRICTS[i])) {
				found.add(new GeocodeAddress(new LatLonPoint(POINTS[i][0], POINTS[i][1]), ADCODES[i]));
				// The loop stops at the first district named, so a result holds at most one match,
				// while the real geocoding service can return several.
				break;
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGeocodeSearched(new GeocodeResult(found), 1000);
				}
			}
		});
	}

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}
}
