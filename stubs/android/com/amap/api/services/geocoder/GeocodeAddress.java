/*
 * Stand-in for AMap search's GeocodeAddress (the SDK isn't served by any registry reached here):
 * one match of a geocoding query, with its point and area code.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
	private final LatLonPoint latLonPoint;
	private final String adcode;

	GeocodeAddress(LatLonPoint latLonPoint, String adcode) {
		this.latLonPoint = latLonPoint;
		this.adcode = adcode;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getAdcode() {
		return adcode;
	}
}
