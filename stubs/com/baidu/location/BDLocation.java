/*
 * Stand-in for the Baidu location SDK's fix (the SDK can't be had here): wraps an
 * android.location.Location from the device's LocationManager.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {

	private final Location location;

	public BDLocation(Location location) {
		this.location = location;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}
}
