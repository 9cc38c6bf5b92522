package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.ItemInfo2;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 附近的老师（category "1"）或琴行（"2"）；"0" 两个都要。按离本机定位（MainActivity 存下的经纬度）
 * 由近到远，每页 pageSize 条，从 lastId 那一条往后（loadType "1" 加载更多）或往前（"2" 刷新）。
 * 应答发 what 20，arg1 13（老师）或 14（琴行），obj 为 List&lt;ItemInfo2&gt;，失败为 null。
 */
public class NearbyTeacherRequest extends NetworkRequest implements ResponseCallback {

	private Context context;
	private Handler handler;
	private String cityCode;
	private String category;
	private String pageSize;
	private String lastId;
	private String loadType;

	public NearbyTeacherRequest(Context context, Handler handler, String cityCode, String category,
			String pageSize, String lastId, String loadType) {
		this.context = context;
		this.handler = handler;
		this.cityCode = cityCode;
		this.category = category;
		this.pageSize = pageSize;
		this.lastId = lastId;
		this.loadType = loadType;
		setCallback(this);
	}

	public void execute() {
		if (category.equals("0")) {
			new NearbyTeacherRequest(context, handler, cityCode, "1", pageSize, lastId, loadType).execute();
			new NearbyTeacherRequest(context, handler, cityCode, "2", pageSize, lastId, loadType).execute();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("fun", "NearbyTeacher");
		params.put("accountid", PreferenceStore.getInstance().getAccountId());
		params.put("token", PreferenceStore.getInstance().getToken());
		params.put("mechineid", PianoApp.deviceId);
		params.put("citycode", cityCode);
		params.put("category", category);
		params.put("pagesize", pageSize);
		params.put("lastid", lastId);
		params.put("loadtype", loadType);
		params.put("latitude", PreferenceStore.getInstance().getLatitude());
		params.put("longitude", PreferenceStore.getInstance().getLongitude());
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://api.example/v1/BT/NearbyTeacher", params, null);
	}

	@Override
	public void onFailure(Object tag, int code) {
		ItemInfo2.sendList(handler, 20, category.equals("1") ? 13 : 14, null);
	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		ItemInfo2.sendList(handler, 20, category.equals("1") ? 13 : 14, response);
	}
}
