package com.lorritix.piano.api;

import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 作品详情页的请求：收藏状态与收藏（data "true"/"false"）、详情（remark 为老师点评，data 为曲谱图片地址数组，
 * 第一张用于分享；"1" 为无曲谱）、是否已赞（"0" 已赞，"-3" 需重新登录）与点赞
 */
public class RecordVideoApi extends NetworkRequest {

	private void send(String fun, String accountId, String token, String recordId) {
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;
		if (accountId != null) {
			params.put("accountid", accountId);
			params.put("token", token);
		}
		params.put("recordid", recordId);
		params.put("fun", fun);
		params.put("time", time + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://api.example/v1/RecordVideo/" + fun, params, this);
	}

	public void isFavoriteRecord(String accountId, String token, String recordId) throws FileNotFoundException {
		send("IsFavorite", accountId, token, recordId);
	}

	public void getRecordDetail(String recordId) throws FileNotFoundException {
		send("RecordDetail", null, null, recordId);
	}

	public void getPraisedRecordIds(String accountId, String token, String recordId) throws FileNotFoundException {
		send("IsPraised", accountId, token, recordId);
	}

	public void doPraise(String accountId, String token, String recordId) throws FileNotFoundException {
		send("Praise", accountId, token, recordId);
	}

	public void favoriteRecord(String accountId, String token, String recordId) throws FileNotFoundException {
		send("Favorite", accountId, token, recordId);
	}
}
