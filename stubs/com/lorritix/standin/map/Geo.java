/*
 * Shared by the stand-ins for the Baidu location and geocoding SDKs, which can't be had here: they
 * ask the map service stand-in (the backend stand-in's MapApi, at map.standin.example, reached
 * through the JVM proxy settings) which city and address lie at a position.
 */
package com.lorritix.standin.map;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public final class Geo {

	private Geo() {
	}

	/** {city, address} at the position, or null when the service can't tell. */
	public static String[] reverse(double latitude, double longitude) {
		try (InputStream in = new URL("http://map.standin.example/geocoder/reverse?latitude=" + latitude
				+ "&longitude=" + longitude).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			JSONObject reply = new JSONObject(out.toString("UTF-8"));
			if (!"0".equals(reply.getString("state"))) {
				return null;
			}
			JSONObject place = reply.getJSONObject("data");
			return new String[] { place.getString("City"), place.getString("Address") };
		} catch (Exception e) {
			return null;
		}
	}
}
