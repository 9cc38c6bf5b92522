/*
 * Fetches the staff list for a book while a loading dialog is shown, then hands the staff names to
 * a Handler. requestOnlineStaff shows the dialog and posts a signed request. Every callback path
 * cancels the dialog and sends what 3 with a list, an empty list or null.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.model.Staff;
import com.lorritix.piano.dialog.LoadingDialog;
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

public class OnlineStaffApi extends NetworkRequest implements ResponseCallback {

	/**
	 * Created once in the constructor, shown for each request and cancelled by each reply.
	 */
	private LoadingDialog loader;

	private Context context;

	private Handler handler;

	public OnlineStaffApi(Context context, Handler handler) {

		this.context = context;

		this.handler = handler;

        setCallback(this);

		loader = new LoadingDialog();
	}

	@Override
	public void onFailure(Object tag, int errorCode) {
		loader.dialog.cancel();
		Message msg = new Message();
		msg.what = 3;
		msg.obj = null;
		handler.sendMessage(msg);
	}

	@Override
	public void onSuccess(Object tag, JSONObject jsonObject) {
		List<Staff> staffs = new ArrayList<Staff>();
		try {

			String arrayData = jsonObject.getString("data");
			// An empty data string returns early with an empty list instead of failing to parse.
			if (arrayData.equals("")) {
				loader.dialog.cancel();
				Message msg = new Message();
				msg.what = 3;
				msg.obj = staffs;
				handler.sendMessage(msg);
				return;

			}

			JSONArray array = new JSONArray(arrayData);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jb = array.getJSONObject(i);
				Staff bean = new Staff();
				// Only StaffName is read from each row.
				bean.staffName = jb.getString("StaffName");

				staffs.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Null signals a failed parse, while an empty list means there is no staff.
			staffs = null;

		}
		loader.dialog.cancel();
		Message msg = new Message();
		msg.what = 3;
		msg.obj = staffs;
		handler.sendMessage(msg);
	}

	public void requestOnlineStaff(String username, String password,
			String bookId) {
		Map<String, String> params = new HashMap<String, String>();
		Calendar calendar = Calendar.getInstance();
		long time = calendar.getTimeInMillis() / 1000;
		// The username argument is sent under the accountid key.
		params.put("accountid", username);
		params.put("bookid", bookId);
		params.put("fun", "OnlineStaffList");
		params.put("mechineid", PianoApp.deviceId);
		params.put("time", time + "");
		params.put("sign", SignUtil.signParams(params));
		String url = "http://api.example/v1/Book/OnlineStaffList";
		loader.show(context);
		post(url, params, this);
	}

}
