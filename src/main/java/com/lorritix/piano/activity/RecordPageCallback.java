package com.lorritix.piano.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritix.piano.adapter.TeacherListAdapter;
import com.lorritix.piano.model.RecordInfo;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.RecordListParser;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作品列表页（推荐、相关、某人的作品）及其应答：state "0" 的 data 解析成作品放进列表，没有作品时显示空提示
 */
class RecordPageCallback implements ResponseCallback {
	final Activity activity;
	final List<RecordInfo> records;
	final BaseAdapter adapter;

	RecordPageCallback(Activity activity, List<RecordInfo> records, BaseAdapter adapter) {
		this.activity = activity;
		this.records = records;
		this.adapter = adapter;
	}

	/**
	 * 显示作品列表页：标题、返回、作品列表（mode 0 时点头像看此人的作品）和点作品的处理；返回接收作品的应答
	 */
	static RecordPageCallback show(Activity activity, String title, ArrayList<RecordInfo> records, int mode,
			View.OnClickListener back, AdapterView.OnItemClickListener itemClick) {
		activity.setContentView(R.layout.activity_record_list);
		((TextView) activity.findViewById(R.id.page_title)).setText(title);
		activity.findViewById(R.id.back).setOnClickListener(back);
		ListView listView = (ListView) activity.findViewById(R.id.recordList);
		TeacherListAdapter adapter = new TeacherListAdapter(activity, records, mode, 2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClick);
		return new RecordPageCallback(activity, records, adapter);
	}

	@Override
	public void onSuccess(Object tag, JSONObject reply) {
		try {
			if ("0".equals(reply.getString("state"))) {
				records.addAll(new RecordListParser().parseRecords(reply.getJSONArray("data")));
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.findViewById(R.id.listEmpty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFailure(Object tag, int code) {
		Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
	}
}
