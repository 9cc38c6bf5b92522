/*
 * Fetches one page of detail records and hands them to a handler as LessonInfo objects. The
 * constructor fixes the account, token, page index, page size and message code. requestIoDetail
 * posts them with the stored page timestamp and the device id, signed. onSuccess copies the
 * reply's state, message and remark into every record and sends the list under messageWhat; a
 * network failure only shows a toast and sends nothing.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.app.DeviceInfo;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.LessonInfo;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IoDetailRequest extends NetworkRequest implements ResponseCallback {
	private Context context;
	private Handler handler;

	private boolean enabled;

	private String accountId;
	private String token;
	private int pageIndex;
	private int pageSize;
	/**
	 * Created once per instance and appended to by each successful reply, so two requests on the
	 * same object send a list holding both pages; it becomes null when parsing fails.
	 */
	private ArrayList records = new ArrayList();
	private int messageWhat;

	public IoDetailRequest(Context context, Handler handler, boolean enabled,
			String accountId, String token, int pageIndex, int pageSize,
			int messageWhat) {
		this.context = context;
		this.handler = handler;
		this.accountId = accountId;
		this.token = token;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.messageWhat = messageWhat;
		this.enabled = enabled;
		setCallback(this);
	}

	@Override
	public void onFailure(Object arg0, int arg1) {
		Toast.makeText(context, "网络不正常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(Object arg0, JSONObject response) {
		try {
			String state = response.getString("state");
			String total = response.getString("message");
			String remainder = response.getString("remark");
			String data = response.getString("data");
			// An empty data string still yields one record holding only the reply-level fields, so
			// the handler gets a one-element list, not an empty one. For example, message "12" and
			// remark "3" give totalCourse "12", remainderCourse "3" and empty strings elsewhere.
			if (data.equals("")) {
				LessonInfo lesson = new LessonInfo();
				lesson.setAddress(state);
				lesson.setTotalCourse(total);
				lesson.setRemainderCourse(remainder);
				lesson.setCourseId("");
				lesson.setDate("");
				lesson.setPhoneNo("");
				lesson.setStartTime("");
				lesson.setEndTime("");
				lesson.setTeacherName("");
				lesson.setTeachWay("");
				records.add(lesson);
			} else {
				// data comes back as a string, so it is parsed again into an array, and each
				// element's keys are copied through the LessonInfo setters as written.
				JSONArray dataArray = new JSONArray(data);
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject iobean = dataArray.getJSONObject(i);
					LessonInfo lesson = new LessonInfo();
					lesson.setAddress(state);
					lesson.setTotalCourse(total);
					lesson.setRemainderCourse(remainder);
					lesson.setCourseId(iobean.getString("ID"));
					lesson.setDate(iobean.getString("BeanCount"));
					lesson.setPhoneNo(iobean.getString("Comment"));
					lesson.setStartTime(iobean.getString("CreateDate"));
					lesson.setEndTime(iobean.getString("IO"));
					lesson.setTeacherName(iobean.getString("LastGoldBean"));
					lesson.setTeachWay(iobean.getString("TransCategoryDesc"));
					records.add(lesson);
				}
			}

		} catch (Exception e) {
			// Any parse error, including a missing key in a single element, replaces the whole
			// list with null, and the handler receives that null.
			records = null;
		}

		Message message = new Message();
		message.what = messageWhat;
		message.obj = records;
		handler.sendMessage(message);
	}

	private String url7;
	private String functionName;

	public void requestIoDetail() {

		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;
		url7 = "http://service.example/v1/GB/IODetail";
		functionName = "IODetail";
		params.put("accountid", accountId);
		params.put("token", token);
		params.put("pagetimestamp",
				"" + PreferenceStore.getInstance().getTimeStamp());
		params.put("pageindex", "" + pageIndex);
		params.put("pagesize", "" + pageSize);
		params.put("appname", AppConstants.appName);
		params.put("mechineid", DeviceInfo.getInstance(context).getDeviceId());
		params.put("fun", functionName);
		params.put("time", "" + time);
		params.put("platform", "3");
		params.put("sign", SignUtil.signParams(params));

		post(url7, params, this);
	}
}
