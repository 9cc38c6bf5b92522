package com.lorritix.piano.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.lorritix.piano.adapter.SystemMessageAdapter;
import com.lorritix.piano.api.MessageFetcher;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.MessageStore;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.violinstave.R;

import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息：按日期分组列出，各组固定展开；看过的最新一条存入MessageStore，未读标记据此隐藏
 */
public class SystemMessageActivity extends Activity implements ResponseCallback {

	ExpandableListView messageList;
	int firstVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_message);
		messageList = (ExpandableListView) findViewById(R.id.message_list);
		messageList.setOnGroupClickListener(new SystemMessageGroupClickListener(this));
		messageList.setOnScrollListener(new SystemMessageScrollListener(this));
		fetch(this);
	}

	/** 取消息列表，回复交给callback */
	public static void fetch(ResponseCallback callback) {
		MessageFetcher messageFetcher = new MessageFetcher();
		messageFetcher.setCallback(callback);
		try {
			messageFetcher.fetch(PianoApp.deviceId, 1, 1000);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把回复放进列表：每组为[日期毫秒, 消息内容...]；最新一条[ID, 日期, 内容]记为已读
	 */
	public static void show(Context context, ExpandableListView listView, int firstVisible, JSONObject object) {
		ArrayList groups = new ArrayList();
		ArrayList newest = null;
		try {
			JSONArray days = object.getJSONArray("data");
			for (int i = 0; i < days.length(); i++) {
				JSONObject day = days.getJSONObject(i);
				ArrayList group = new ArrayList();
				group.add(day.getString("CreateDate"));
				JSONArray contents = day.getJSONArray("MsgContents");
				for (int j = 0; j < contents.length(); j++) {
					JSONObject message = contents.getJSONObject(j);
					group.add(message.getString("Content"));
					if (newest == null) {
						newest = new ArrayList();
						newest.add(message.getString("ID"));
						newest.add(day.getString("CreateDate"));
						newest.add(message.getString("Content"));
					}
				}
				groups.add(group);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (newest != null) {
			MessageStore messageStore = new MessageStore(context);
			messageStore.clearMessages();
			messageStore.saveMessages(newest);
		}
		listView.setAdapter(new SystemMessageAdapter(context, groups));
		for (int i = 0; i < groups.size(); i++) {
			listView.expandGroup(i);
		}
		listView.setSelection(firstVisible);
	}

	@Override
	public void onSuccess(Object tag, JSONObject object) {
		show(this, messageList, firstVisible, object);
	}

	@Override
	public void onFailure(Object tag, int code) {
	}
}
