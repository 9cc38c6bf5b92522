/*
 * Loads one teacher's recorded video list and hands it to the handler as CourseItem objects under
 * message 28. The constructor fixes the account, token and teacher id. requestVideos posts them
 * signed, with the device id, app name and platform. onSuccess builds the list from the reply; a
 * network failure only shows a toast, so no message 28 is sent then.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.model.CourseItem;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherVideoRequest extends NetworkRequest implements
		ResponseCallback {

	private Context context;
	private Handler handler;
	private String accountId;
	private String token;
	private String teacherId;
	/**
	 * Replaced by a new list on each reply, so every message carries its own list, or null after a
	 * parse error.
	 */
	private List videos;

	public TeacherVideoRequest(Context context, Handler handler,
			String accountId, String token, String teacherId) {

		this.context = context;
		this.handler = handler;
		this.accountId = accountId;
		this.token = token;
		this.teacherId = teacherId;
		setCallback(this);
	}

	@Override
	public void onFailure(Object arg0, int arg1) {
		Toast.makeText(context, "网络不正常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object arg0, JSONObject response) {
		try {
			videos = new ArrayList();
			CourseItem courseitem = new CourseItem();
			courseitem.state = response.getString("state");
			courseitem.message = response.getString("message");
			String data;
			data = response.getString("data");
			// An empty data string gives a one-element list holding only the reply's state and
			// message, so the handler can show the server message when there are no videos.
			if (data.equals("")) {
				videos.add(courseitem);
			}

			// Empty data maps to an empty array, so the loop below runs zero times instead of
			// parsing an empty string.
			JSONArray videoArray = data.equals("") ? new JSONArray() : new JSONArray(data);
			for (int i = 0; i < videoArray.length(); i++) {
				JSONObject videoBean = videoArray.getJSONObject(i);
				CourseItem courses = new CourseItem();
				// Each video item copies the reply's state; the reply's message is not set on
				// video items.
				courses.state = courseitem.state;
				courses.videoId = videoBean.getString("VideoID");
				courses.teacherId = videoBean.getString("TeacherID");
				courses.videoType = videoBean.getString("VideoType");
				courses.videoSummary = videoBean.getString("VideoSummary");
				courses.videoImage = videoBean.getString("VideoImage");
				courses.videoPath = videoBean.getString("VideoPath");
				courses.videoUnitPrice = videoBean.getString("VideoUnitPrice");
				courses.totalPv = videoBean.getString("TotalPV");
				courses.totalBuy = videoBean.getString("TotalBuy");
				courses.totalLike = videoBean.getString("TotalLike");
				courses.isFree = videoBean.getString("IsFree");
				courses.isLike = videoBean.getString("IsLike");
				courses.status = videoBean.getString("Status");
				courses.createDate = videoBean.getString("CreateDate");
				videos.add(courses);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A missing key in any entry drops the whole list, and the handler gets null.
			videos = null;
		}
		Message msg = new Message();
		msg.what = 28;
		msg.obj = videos;
		handler.sendMessage(msg);
	}

	private String url8;
	private String functionName;

	public void requestVideos() {

		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;
		url8 = "http://service.example/v1/RecordVideo/GetTeacherVideoList";
		functionName = "GetTeacherVideoList";

		params.put("accountid", accountId);
		params.put("token", token);
		params.put("teacherid", teacherId);
		params.put("time", "" + time);
		params.put("fun", functionName);
		params.put("mechineid", PianoApp.deviceId);
		params.put("appname", "violin");
		params.put("platform", "3");
		params.put("sign", SignUtil.signParams(params));
		post(url8, params, this);
	}

}
