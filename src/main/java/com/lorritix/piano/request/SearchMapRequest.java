package com.lorritix.piano.request;

import android.content.Context;
import android.os.Handler;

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
 * 地图搜索：关键字找老师和乐谱（searchType "1" 只找乐谱，"2" 只找老师），第 pageIndex 页。
 * 应答发 what 23，obj 为 List&lt;ItemInfo2&gt;，第一项的 state 为 "0" 才有结果；失败为 null。
 */
public class SearchMapRequest extends NetworkRequest implements ResponseCallback {

	private Context context;
	private Handler handler;
	private Map<String, String> params = new HashMap<String, String>();

	public SearchMapRequest(Context context, Handler handler, String deviceId, String searchType,
			String keyword, String pageIndex, String pageSize) {
		this.context = context;
		this.handler = handler;
		params.put("mechineid", deviceId);
		params.put("searchtype", searchType);
		params.put("keyword", keyword);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);
		setCallback(this);
	}

	public void send() {
		params.put("fun", "SearchMap");
		params.put("accountid", PreferenceStore.getInstance().getAccountId());
		params.put("token", PreferenceStore.getInstance().getToken());
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000 + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://api.example/v1/BT/SearchMap", params, null);
	}

	@Override
	public void onFailure(Object tag, int code) {
		ItemInfo2.sendList(handler, 23, 0, null);
	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		ItemInfo2.sendList(handler, 23, 0, response);
	}
}
