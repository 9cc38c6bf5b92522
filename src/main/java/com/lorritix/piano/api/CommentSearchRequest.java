package com.lorritix.piano.api;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.adapter.CommentListAdapter;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评论搜索：按关键字（searchtype 1 搜评论内容）分页搜索，
 * 结果以消息 34 交给 handler：obj 为该页的评论列表（无结果为空表，出错为 null），arg1 为页码
 */
public class CommentSearchRequest extends NetworkRequest implements ResponseCallback {

	private final Handler handler;

	public CommentSearchRequest(Handler handler) {
		this.handler = handler;
		setCallback(this);
	}

	public void search(String keyword, String searchType, String pageIndex, String pageSize) {
		Map<String, String> params = new HashMap<String, String>();
		long time = Calendar.getInstance().getTimeInMillis() / 1000;
		params.put("keyword", keyword);
		params.put("searchtype", searchType);
		params.put("pageindex", pageIndex);
		params.put("pagesize", pageSize);
		params.put("fun", "SearchComment");
		params.put("time", time + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://api.example/v1/RecordVideo/SearchComment", params, Integer.valueOf(pageIndex));
	}

	@Override
	public void onSuccess(Object tag, JSONObject reply) {
		handler.obtainMessage(34, (Integer) tag, 0, CommentListAdapter.toComments(reply)).sendToTarget();
	}

	@Override
	public void onFailure(Object tag, int code) {
		handler.obtainMessage(34, (Integer) tag, 0, null).sendToTarget();
	}
}
