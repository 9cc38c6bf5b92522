package com.lorritix.piano.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 热门城市应答的解析：{"state":"0","data":[{"City":"上海"},...]}，按顺序取出城市名
 */
public class JsonTools {

	public static ArrayList parseHotCityNames(String json) throws JSONException {
		ArrayList names = new ArrayList();
		JSONArray cities = new JSONObject(json).getJSONArray("data");
		for (int i = 0; i < cities.length(); i++) {
			names.add(cities.getJSONObject(i).getString("City"));
		}
		return names;
	}
}
