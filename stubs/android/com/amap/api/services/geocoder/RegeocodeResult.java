/*
 * Stand-in for AMap search's RegeocodeResult (the SDK isn't served by any registry reached here):
 * only named by the listener; this geocoder never answers reverse queries.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
