/*
 * Stand-in for AMap search's GeocodeResult (the SDK isn't served by any registry reached here):
 * the matches found for a geocoding query.
 */
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
	private final List<GeocodeAddress> geocodeAddressList;

	GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
		this.geocodeAddressList = geocodeAddressList;
	}

	public List<GeocodeAddress> getGeocodeAddressList() {
		return geocodeAddressList;
	}
}
