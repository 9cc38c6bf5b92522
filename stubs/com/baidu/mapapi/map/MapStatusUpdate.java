/*
 * Stand-in for the Baidu Map SDK's status change (the SDK can't be had here): a new centre, and a
 * new zoom level when one is given.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

	private final LatLng target;
	private final Float zoom;

	MapStatusUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus status) {
		return new MapStatus(target, zoom == null ? status.zoom : zoom);
	}
}
