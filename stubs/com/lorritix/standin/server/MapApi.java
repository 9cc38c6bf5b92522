/*
 * Part of the stand-in for the app's backend server (which can't be had here): the map service
 * that stands in for Baidu's geocoding, at map.standin.example, which the Baidu location and search
 * stand-ins ask (com.lorritix.standin.map.Geo). A reverse geocode gives the city whose centre is
 * nearest to the point (within 150 km; table cities) and, as the address, that city and its
 * nearest district. Unsigned GET or POST /geocoder/reverse?latitude=&longitude=.
 */
package com.lorritix.standin.server;

import static com.lorritix.standin.server.Backend.ok;
import static com.lorritix.standin.server.Backend.refuse;
import static com.lorritix.standin.server.Backend.s;

import com.google.gson.JsonObject;

final class MapApi {

	static final String HOST = "map.standin.example";

	private MapApi() {
	}

	static void register(Backend backend) {
		backend.on("/geocoder/reverse", c -> reverse(backend, c));
	}

	private static JsonObject reverse(Backend b, Backend.Call c) {
		JsonObject point = new JsonObject();
		try {
			point.addProperty("Latitude", Double.parseDouble(c.p("latitude")));
			point.addProperty("Longitude", Double.parseDouble(c.p("longitude")));
		} catch (NumberFormatException e) {
			throw refuse("2", "位置不正确");
		}
		JsonObject[] where = TeacherApi.cityAndDistrict(b, point);
		if (TeacherApi.distance(point, where[0]) > 150000) {
			throw refuse("1", "未知地点");
		}
		JsonObject place = new JsonObject();
		place.addProperty("City", s(where[0], "City") + "市");
		place.addProperty("Address", s(where[0], "City") + "市" + s(where[1], "District"));
		return ok(place);
	}
}
