/*
 * Stand-in for the Baidu location SDK's fix (the SDK can't be had here): wraps an
 * android.location.Location from the device's LocationManager; its city is looked up from the
 * position by the map service stand-in (com.lorritix.standin.map.Geo).
 */
package com.baidu.location;

import android.location.Location;

import com.lorritix.standin.map.Geo;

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

	/** The accuracy of the fix in metres. */
	public float getRadius() {
		return location.getAccuracy();
	}

	/** The full name of the city at the position (e.g. "北京市"), or null when it is unknown. */
	public String getCity() {
		String[] place = Geo.reverse(getLatitude(), getLongitude());
		return place == null ? null : place[0];
	}
}
