/*
 * Fetches course detail rows for the stored account and delivers them to a Handler as a list of
 * UserProfile objects. The request is signed like the other course calls. onSuccess maps each JSON
 * row into a profile's setters and sends the list with what code 1.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.model.UserProfile;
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

/**
 * 获取课程详情
 */
public class CourseDetailApi extends NetworkRequest implements ResponseCallback {

	private Context context;

	private Handler handler;

	public CourseDetailApi(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		setCallback(this);
	}

	public void requestCourseDetail(long timestamp) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fun", "Detail");
		params.put("token", PreferenceStore.getInstance().getToken());
		params.put("accountid", PreferenceStore.getInstance().getAccountId());
		// The caller passes milliseconds, which are divided by 1000, so 1700000000123 is sent as
		// 1700000000.
		params.put("timestamp", timestamp / 1000 + "");
		params.put("time", timestamp / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		String url = "http://api.example/v1/Course/Detail";
		post(url, params, null);
	}

	@Override
	public void onFailure(Object tag, int errorCode) {
		// Failure also uses what 1, so the handler can tell it apart only by the null obj.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = null;
		handler.sendMessage(msg);

	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		List<UserProfile> list = new ArrayList<UserProfile>();
		try {
			String state = response.getString("state");
			if (state.equals("0")) {
				String arrayData = response.getString("data");
				JSONArray array = new JSONArray(arrayData);

				for (int i = 0; i < array.length(); i++) {
					JSONObject jb = array.getJSONObject(i);

					UserProfile user = new UserProfile();
					// Server fields go into setters with other names, e.g. RemainderCourse into
					// level and Name into city, and readers of these profiles must follow the same
					// mapping.
					user.setLevel(jb.getString("RemainderCourse"));
					user.setCity(jb.getString("Name"));
					user.setName(jb.getString("Status"));
					user.setGrade(jb.getString("TeachWay"));
					user.setAvatar(jb.getString("Date"));

					user.setEmail(jb.getString("CourseID"));
					user.setBio(jb.getString("Address"));
					user.setScore(jb.getString("TotalCourse"));
					user.setGender(jb.getString("EndTime"));
					user.setBirthday(jb.getString("StartTime"));
					user.setSchool(jb.getString("PhoneNo"));

					// Every profile built here gets the nick name "1".
					user.setNickName("1");

					list.add(user);

				}
			} else if (!state.equals("1")) {
				Toast.makeText(context, response.getString("message"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(context, "网络解析错误", Toast.LENGTH_SHORT).show();
			// Null marks a parse failure, as distinct from an empty list.
			list = null;
		}

		Message msg = new Message();
		msg.what = 1;
		msg.obj = list;
		handler.sendMessage(msg);

	}

}
