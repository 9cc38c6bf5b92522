package com.lorritix.piano.model;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图列表和地图搜索的一项：老师（type "2"）、琴行（"3"）或乐谱（"1"），也是老师详情的数据。
 * 每项都带着应答的 state、message，列表只看第一项的。
 */
public class ItemInfo2 {

	public String id = "";
	public String type = "";
	public String state = "";
	public String message = "";
	public String name = "";
	public String title = "";
	public String bookId = "";
	public String sectionId = "";
	public String creator = "";
	public String servicePhone = "";
	public String avatarCover = "";
	public String coverUrl = "";
	public String imageUrl = "";
	public String minPrice = "";
	public String maxPrice = "";
	public String longitude = "";
	public String latitude = "";
	public String distance = "";
	public String distanceText = "";
	public String gender = "";
	public String age = "";
	public String experience = "";
	public String teachObject = "";
	public String districtCode = "";
	public String district = "";
	public String address = "";
	public String remark = "";
	public String isCanOrder = "";
	public String authenticated = "";
	public String teachWay = "";
	public String graduatedFrom = "";
	public String hasVideo = "";
	public String classHours = "";
	public String studentCount = "";
	public List imageUrls = new ArrayList();
	public List proofImages = new ArrayList();

	/**
	 * 把列表应答交给 handler（what、arg1）：obj 为 state 是 "0" 时 data 的每一行一项，否则只有一项，
	 * 带着 state 和 message；没有应答或读不懂时为 null
	 */
	public static void sendList(Handler handler, int what, int arg1, JSONObject response) {
		Message msg = handler.obtainMessage(what, arg1, 0);
		try {
			msg.obj = response == null ? null : parseList(response);
		} catch (JSONException e) {
			msg.obj = null;
		}
		handler.sendMessage(msg);
	}

	private static List<ItemInfo2> parseList(JSONObject response) throws JSONException {
		List<ItemInfo2> items = new ArrayList<ItemInfo2>();
		String state = response.getString("state");
		JSONArray rows = state.equals("0") ? response.getJSONArray("data") : new JSONArray("[{}]");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			ItemInfo2 item = new ItemInfo2();
			item.state = state;
			item.message = response.getString("message");
			item.id = row.optString("ID");
			item.type = row.optString("Type");
			item.name = row.optString("Name");
			item.title = row.optString("Title");
			item.bookId = row.optString("BookID");
			item.sectionId = row.optString("StaffID");
			item.creator = row.optString("Creator");
			item.servicePhone = row.optString("ServicePhone");
			item.avatarCover = row.optString("AvatarCover");
			item.coverUrl = row.optString("Cover");
			item.imageUrl = item.coverUrl;
			item.minPrice = row.optString("MinPrice");
			item.maxPrice = row.optString("MaxPrice");
			item.longitude = row.optString("Longitude");
			item.latitude = row.optString("Latitude");
			item.gender = row.optString("Gender");
			item.age = row.optString("Age");
			item.experience = row.optString("Experience");
			item.teachObject = row.optString("TeachObject");
			item.districtCode = row.optString("DistrictCode");
			item.district = row.optString("District");
			item.address = row.optString("Address");
			item.remark = row.optString("Remark");
			item.isCanOrder = row.optString("IsCanOrder");
			item.authenticated = row.optString("IsAuth");
			item.teachWay = row.optString("TeachWay");
			item.graduatedFrom = row.optString("GraduatedFrom");
			item.hasVideo = row.optString("HasVedio");
			JSONArray images = row.optJSONArray("ImageList");
			for (int j = 0; images != null && j < images.length(); j++) {
				item.proofImages.add(images.getString(j));
			}
			items.add(item);
		}
		return items;
	}
}
