package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.adapter.MapItemAdapter;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.request.SearchMapRequest;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 地图搜索：输入关键字后按搜索键，列出匹配的老师和乐谱（离本机的距离由 MainActivity 存下的定位算），
 * 滑到底再加载下一页；点一项看老师或乐谱的详情
 */
public class SearchMapListActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener {

	Context context;
	EditText searchInput;
	View hintView;
	View loadingView;
	View emptyView;
	TextView emptyText;
	String keyword;
	/** "0" 老师和乐谱都找 */
	String searchType = "0";
	boolean isLoadingMore;
	int pageIndex = 1;
	int selection;
	Handler handler = new SearchMapListHandler(this);
	List dataList = new ArrayList();
	List resultList;
	MapItemAdapter adapter;
	ListView listView;
	double longitude;
	double latitude;
	Timer showInputTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_search_map);
		findViewById(R.id.back).setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.search_input);
		searchInput.setOnEditorActionListener(new SearchMapEditorListener(this));
		hintView = findViewById(R.id.search_hint);
		loadingView = findViewById(R.id.loading_view);
		emptyView = findViewById(R.id.empty_view);
		emptyText = (TextView) findViewById(R.id.empty_text);
		listView = (ListView) findViewById(R.id.search_list);
		listView.setOnItemClickListener(new SearchMapItemClickListener(this));
		listView.setOnScrollListener(this);
		latitude = Double.parseDouble(PreferenceStore.getInstance().getLatitude());
		longitude = Double.parseDouble(PreferenceStore.getInstance().getLongitude());
		showInputTimer = new Timer();
		showInputTimer.schedule(new SearchMapShowInputTask(this), 300);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		if (showInputTimer != null) {
			showInputTimer.cancel();
		}
		super.onDestroy();
	}

	/** 停在最后一行、上一页是满的：加载下一页 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !isLoadingMore && dataList.size() == pageIndex * 20
				&& listView.getLastVisiblePosition() == dataList.size() - 1) {
			isLoadingMore = true;
			pageIndex++;
			selection = listView.getFirstVisiblePosition();
			loadingView.setVisibility(View.VISIBLE);
			new SearchMapRequest(context, handler, PianoApp.deviceId, searchType, keyword, pageIndex + "", "20").send();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
