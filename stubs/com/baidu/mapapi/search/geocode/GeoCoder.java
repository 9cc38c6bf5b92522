/*
 * Stand-in for the Baidu Map SDK's geocoding search (a map service, which can't be had here): a
 * reverse geocode asks the map service stand-in (com.lorritix.standin.map.Geo) in the background
 * and hands the result to the listener on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.lorritix.standin.map.Geo;

public class GeoCoder {

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		new Thread(() -> {
			String[] place = Geo.reverse(option.location.latitude, option.location.longitude);
			ReverseGeoCodeResult result = new ReverseGeoCodeResult(place == null ? null : place[1], option.location);
			main.post(() -> {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			});
		}, "geocoder").start();
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
