package com.lorritix.piano.adapter;

import android.content.Context;

import com.lorritix.piano.model.MediaItem;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.RecordListParser;
import com.lorritix.piano.transfer.SignUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 轮播图收录的作品列表：load 在后台线程同步取 RecommendList（bannerid），refresh 在主线程把结果放进列表
 */
public class BannerRecordAdapter extends TeacherListAdapter {

	private volatile ArrayList<MediaItem> loaded = new ArrayList<MediaItem>();

	public BannerRecordAdapter(Context context, ArrayList items) {
		super(context, items, 0, 2);
	}

	public void load(String bannerId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fun", "RecommendList");
		params.put("bannerid", bannerId);
		params.put("filetype", "");
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		loaded = new ArrayList<MediaItem>();
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(
					"http://service.example/v1/RecordVideo/RecommendList").openConnection();
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(20 * 1000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			try {
				out.write(NetworkRequest.encodeParams(params, "UTF-8").toString().getBytes());
			} finally {
				out.close();
			}
			JSONObject reply = new JSONObject(NetworkRequest.readStream(connection.getInputStream()));
			if ("0".equals(reply.getString("state"))) {
				loaded = new RecordListParser().parseRecords(reply.getJSONArray("data"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public void refresh() {
		items.clear();
		items.addAll(loaded);
		notifyDataSetChanged();
	}
}
