/*
 * Receives location fixes for ChooseMapPointActivity and shows each fix as the user's position on
 * the Baidu map. It centres the map on the first fix only. After every fix it reverse geocodes the
 * point at the centre of the map view. It works through state shared with the activity:
 * lastLocation, firstLocate, locationReady, baiduMap, mapView and geoCoder.
 */
package com.lorritix.piano.activity;

import android.graphics.Point;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public class ChooseMapLocationListener implements BDLocationListener {

	final ChooseMapPointActivity activity;

	public ChooseMapLocationListener(ChooseMapPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Null fixes are dropped, and so are fixes that arrive before the activity has a map view,
		// because the centre point below needs the view's size.
		if (location == null || activity.mapView == null)
			return;
		activity.lastLocation = location;
		MyLocationData locData = new MyLocationData.Builder()
		.accuracy(location.getRadius())
		.direction(0).latitude(location.getLatitude())
		.longitude(location.getLongitude()).build();
		activity.baiduMap.setMyLocationData(locData);
		// locationReady becomes true only from the second fix on. firstLocate is still true while
		// the first fix is handled, so the first fix only animates the map to the user's position.
		if (!activity.firstLocate) {
			activity.locationReady = true;
		}
		if (activity.firstLocate) {
			activity.firstLocate = false;
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			activity.baiduMap.animateMapStatus(u);
		}
		// Reverse geocode the point at the center of the map view
		LatLng ll = activity.baiduMap.getProjection().fromScreenLocation(
				new Point(activity.mapView.getWidth() / 2, activity.mapView.getHeight() / 2));
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
	}

	@Override
	public void onReceivePoi(BDLocation location) {

	}

}
