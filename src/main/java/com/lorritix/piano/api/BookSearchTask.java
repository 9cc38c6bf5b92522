package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 按书名、作者或曲名搜书(/v1/Book/SearchBook)；回复和书单一样，结果同样以消息2(HomeData)交给handler
 */
public class BookSearchTask extends BookListRequest {

	public BookSearchTask(Context context, Handler handler) {
		super(context, handler);
	}

	public void search(String key) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", key);
		params.put("pageindex", "1");
		params.put("pagesize", "50");
		params.put("fun", "SearchBook");
		params.put("mechineid", PianoApp.deviceId);
		params.put("time", Calendar.getInstance().getTimeInMillis() / 1000L + "");
		params.put("sign", SignUtil.signParams(params));
		post("http://api.example/v1/Book/SearchBook", params, this);
	}
}
