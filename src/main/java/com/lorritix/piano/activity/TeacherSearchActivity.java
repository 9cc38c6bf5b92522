package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.lorritix.piano.adapter.TeacherMapAdapter;
import com.lorritix.piano.api.TeacherListRequest;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.views.PullToRefreshListView;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

/**
 * 按名字找老师（从选老师页打开）：点一位就把他交给保存页，并关掉这页和选老师页
 */
public class TeacherSearchActivity extends Activity {

	Context context;
	EditText searchInput;
	int offset;
	LocationClient locationClient;
	double longitude;
	double latitude;
	Handler handler = new TeacherSearchHandler(this);
	TeacherMapAdapter adapter;
	LoadingDialog loadingDialog = new LoadingDialog();
	ArrayList teacherList = new ArrayList();
	View emptyView;
	PullToRefreshListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_teacher_search);
		((TextView) findViewById(R.id.page_title)).setText(R.string.teacher_search_title);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchInput = (EditText) findViewById(R.id.teacher_search_input);
		searchInput.setOnEditorActionListener(new TeacherSearchEditorListener(this));
		emptyView = findViewById(R.id.teacher_search_empty);
		listView = (PullToRefreshListView) findViewById(R.id.teacher_search_list);
		adapter = new TeacherMapAdapter(this, handler, teacherList, latitude, longitude);
		listView.setLoadMoreAdapter(adapter);
		listView.setOnRefreshListener(new TeacherSearchRefreshListener(this));
		listView.setOnLoadMoreListener(new TeacherSearchLoadMoreListener(this));
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new TeacherSearchLocationListener(this));
		locationClient.start();
	}

	@Override
	protected void onDestroy() {
		locationClient.stop();
		super.onDestroy();
	}

	/** 每次从头要到当前这一页为止：应答会替换整个列表 */
	void search() {
		loadingDialog.show(context, null);
		TeacherListRequest request = new TeacherListRequest();
		request.setCallback(new TeacherSearchResponseCallback(this));
		request.search(searchInput.getText().toString().trim(), 0, offset + 20, longitude, latitude);
	}
}
