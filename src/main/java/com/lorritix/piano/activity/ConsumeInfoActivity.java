package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorritix.piano.api.IoDetailRequest;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.LessonInfo;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.piano.views.PullToRefreshListView;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 金豆收支明细：分页列出，下拉刷新，上拉加载更多
 */
public class ConsumeInfoActivity extends Activity implements View.OnClickListener {

	Context context;
	PullToRefreshListView listView;
	View emptyImage;
	View emptyText;
	int msgWhat = 1;
	int loadType = 1;
	int pageIndex = 1;
	int pageSize = 20;
	boolean isLoadMore;
	boolean isRefresh;
	List dataList = new ArrayList();
	List newList;
	BaseAdapter adapter = new StatementAdapter();
	Handler handler = new ConsumeInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_consume_info);
		((TextView) findViewById(R.id.page_title)).setText(R.string.statement);
		findViewById(R.id.back).setOnClickListener(this);
		emptyImage = findViewById(R.id.statement_empty_image);
		emptyText = findViewById(R.id.statement_empty_text);
		listView = (PullToRefreshListView) findViewById(R.id.statement_list);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new ConsumeInfoListener(this));
		listView.setOnLoadMoreListener(new ConsumeInfoLoadMoreListener(this));
		PreferenceStore store = PreferenceStore.getInstance();
		new IoDetailRequest(context, handler, false, store.getAccountId(), store.getToken(), pageIndex, pageSize, msgWhat)
				.requestIoDetail();
	}

	/**
	 * 一页记录的编号，用来判断新取到的一页是否已经在列表里
	 */
	String listToString(ArrayList list) {
		StringBuilder ids = new StringBuilder();
		for (Object item : list) {
			ids.append(((LessonInfo) item).getCourseId()).append(',');
		}
		return ids.toString();
	}

	private class StatementAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.statement_item, parent, false);
			LessonInfo line = (LessonInfo) dataList.get(position);
			((TextView) row.findViewById(R.id.statement_comment)).setText(line.getPhoneNo());
			((TextView) row.findViewById(R.id.statement_date)).setText(DateUtils.formatDateTime(Long.parseLong(line.getStartTime())));
			((TextView) row.findViewById(R.id.statement_count)).setText(("1".equals(line.getEndTime()) ? "+" : "-") + line.getDate());
			((TextView) row.findViewById(R.id.statement_balance)).setText(getString(R.string.statement_balance, line.getTeacherName()));
			return row;
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
