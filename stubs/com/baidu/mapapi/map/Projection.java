/*
 * Stand-in for the Baidu Map SDK's projection between screen pixels and map points (the SDK can't
 * be had here): the view's centre is the map's centre, and a pixel spans 360 / (256 * 2^zoom)
 * degrees either way.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	public LatLng fromScreenLocation(Point point) {
		double degrees = 360 / (256 * Math.pow(2, status.zoom));
		return new LatLng(status.target.latitude - (point.y - height / 2) * degrees,
				status.target.longitude + (point.x - width / 2) * degrees);
	}
}
