/*
 * Stand-in for the Baidu Map SDK's geocoding listener (the SDK can't be had here).
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
