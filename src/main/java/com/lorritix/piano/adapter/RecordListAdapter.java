package com.lorritix.piano.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorritix.piano.model.RecordInfo;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.piano.views.PullToRefreshListView;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

/**
 * 我的录音的一行：名字、书名、上传时间；点这行给 handler 发 1（播放），删除键发 3，obj 为位置
 */
public class RecordListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RecordInfo> records;
	private Handler handler;

	public RecordListAdapter(Context context, ArrayList<RecordInfo> records, Handler handler, PullToRefreshListView listView) {
		this.context = context;
		this.records = records;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.my_record_item, parent, false);
		}
		RecordInfo record = records.get(position);
		((TextView) view.findViewById(R.id.title)).setText(record.getRecordName());
		((TextView) view.findViewById(R.id.book)).setText(record.getBookName());
		String date = record.getUploadDate();
		((TextView) view.findViewById(R.id.time)).setText(date.matches("\\d+") ? DateUtils.formatDate(Long.parseLong(date)) : date);
		view.setOnClickListener(new RecordMessageListener(handler, 1, position));
		view.findViewById(R.id.delete).setOnClickListener(new RecordMessageListener(handler, 3, position));
		return view;
	}
}
