/*
 * Fetches the stored account's course order records and course counts, then posts the parsed
 * result to a Handler. requestCourseData takes the token and account id from PreferenceStore and
 * posts a signed map. onSuccess turns the data array into OrderRecord objects and splits remark
 * into two counts. Results go out as what 0 with the counts in arg1 and arg2, and failures go out
 * as what -1.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.model.OrderRecord;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseDataApi extends NetworkRequest implements ResponseCallback {

	private Context context;

	private Handler handler;

	public CourseDataApi(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		setCallback(this);
	}

	/**
	 * Remark text from the latest reply, kept between calls.
	 */
	private String remark;

	public void requestCourseData(long timestamp) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fun", "Data");
		params.put("token", PreferenceStore.getInstance().getToken());
		params.put("accountid", PreferenceStore.getInstance().getAccountId());
		params.put("timestamp", timestamp + "");
		// The same value goes out as both timestamp and time, unscaled.
		params.put("time", timestamp + "");
		params.put("sign", SignUtil.signParams(params));
		String url = "http://api.example/v1/Course/Data";
		post(url, params, null);
	}

	@Override
	public void onFailure(Object tag, int errorCode) {
		Message msg = new Message();
		msg.what = -1;
		msg.obj = null;
		handler.sendMessage(msg);

	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		List<OrderRecord> list = new ArrayList<OrderRecord>();
		int totalCourse = 0;
		int remainderCourse = 0;
		try {
			String state = response.getString("state");
			// State "0" carries records and counts, and state "1" carries counts only. Any other
			// state shows the server's message and sends an empty list with zero counts.
			if (state.equals("0")) {
				String arrayData = response.getString("data");
				JSONArray array = new JSONArray(arrayData);

				for (int i = 0; i < array.length(); i++) {
					JSONObject jb = array.getJSONObject(i);

					OrderRecord bean = new OrderRecord();
					bean.setTotalCourse(jb.getString("TotalCourse"));
					bean.setStatus(jb.getString("Status"));
					bean.setDate(jb.getString("Date"));
					bean.setAccountId(jb.getString("AccountID"));
					list.add(bean);
				}
				remark = response.getString("remark");
				// The remark holds two numbers joined by a bar: "20|7" gives 20 total and 7
				// remaining courses.
				String[] datas = remark.split("\\|");
				totalCourse = Integer.parseInt(datas[0]);
				remainderCourse = Integer.parseInt(datas[1]);
			} else if (!state.equals("1")) {
				Toast.makeText(context, response.getString("message"),
						Toast.LENGTH_SHORT).show();
			} else {
				remark = response.getString("remark");
				String[] datas = remark.split("\\|");
				totalCourse = Integer.parseInt(datas[0]);
				remainderCourse = Integer.parseInt(datas[1]);
			}
		} catch (JSONException e) {
			Toast.makeText(context, "网络解析错误", Toast.LENGTH_SHORT).show();
			// A null list tells the handler the reply could not be parsed, as opposed to an empty
			// list.
			list = null;
		}

		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = totalCourse;
		msg.arg2 = remainderCourse;
		msg.obj = list;
		handler.sendMessage(msg);
	}

}
