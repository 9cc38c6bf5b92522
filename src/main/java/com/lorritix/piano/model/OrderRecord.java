/*
 * Describes one course order; parseOrders reads a response's "data" array but returns maps rather
 * than OrderRecord objects.
 */
package com.lorritix.piano.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderRecord {

	private String totalCourse;
	private String status;
	private String date;
	private String accountId;

	public String getTotalCourse() {
		return totalCourse;
	}

	public void setTotalCourse(String totalCourse) {
		this.totalCourse = totalCourse;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Instance method that ignores this object's fields. Each element needs TotalCourse, Status,
	 * AccountID and Date, or the whole result becomes null. An empty array returns an empty list.
	 */
	public ArrayList parseOrders(String json) {
		ArrayList orders = new ArrayList();
		try {
			JSONObject jObject = new JSONObject(json);
			JSONArray jArray = jObject.getJSONArray("data");

			for (int i = 0; i < jArray.length(); i++) {
				JSONObject item = jArray.getJSONObject(i);
				// Each map uses the JSON key names as its own keys, so readers look up
				// "TotalCourse" and so on, not the field names.
				Map lessonMap = new HashMap();
				lessonMap.put("TotalCourse", item.getString("TotalCourse"));
				lessonMap.put("Status", item.getString("Status"));
				lessonMap.put("AccountID", item.getString("AccountID"));
				lessonMap.put("Date", item.getString("Date"));
				orders.add(lessonMap);
			}

		} catch (Exception ce) {
			orders = null;
		}
		return orders;
	}
}
