/*
 * Stand-in for the Baidu Map SDK's map controller (part of the map renderer, which can't be had
 * here): keeps the map's status (centre and zoom), the markers and the "my location" data; status
 * changes take effect at once.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	private final MapView view;
	private MapStatus status = new MapStatus(new com.baidu.mapapi.model.LatLng(39.915, 116.404), 12);
	private MyLocationData locationData;
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void addOverlay(MarkerOptions marker) {
		markers.add(marker);
	}

	public Projection getProjection() {
		return new Projection(status, view.getWidth(), view.getHeight());
	}
}
