package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.lorritix.piano.adapter.TeacherMapAdapter;
import com.lorritix.piano.api.TeacherListRequest;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.views.PullToRefreshListView;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

/**
 * 给作品选老师：由近到远的老师，每次多加载20个；点一位就把他交给保存页并关闭
 */
public class TeacherSelectActivity extends Activity {

	Context context;
	double longitude;
	double latitude;
	LocationClient locationClient;
	Handler handler = new TeacherSelectHandler(this);
	TeacherMapAdapter teacherAdapter;
	PullToRefreshListView teacherListView;
	ArrayList teacherList = new ArrayList();
	LoadingDialog loadingDialog = new LoadingDialog();
	int offset;
	int pageSize = 20;
	boolean hasMore;
	private final BroadcastReceiver closer = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_teacher_select);
		((TextView) findViewById(R.id.page_title)).setText(R.string.teacher_select_title);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.teacher_select_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, TeacherSearchActivity.class));
			}
		});
		// 在搜索页选定了老师
		registerReceiver(closer, new IntentFilter("com.lorritix.piano.TeacherSelectActivity"));
		longitude = Double.parseDouble(PreferenceStore.getInstance().getLongitude());
		latitude = Double.parseDouble(PreferenceStore.getInstance().getLatitude());
		teacherListView = (PullToRefreshListView) findViewById(R.id.teacher_select_list);
		teacherAdapter = new TeacherMapAdapter(this, handler, teacherList, latitude, longitude);
		teacherListView.setLoadMoreAdapter(teacherAdapter);
		teacherListView.setOnRefreshListener(new TeacherSelectRefreshListener(this));
		teacherListView.setOnLoadMoreListener(new TeacherSelectLoadMoreListener(this));
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new LocationReceiver(this));
		locationClient.start();
		loadingDialog.show(context, null);
		loadTeachers();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(closer);
		locationClient.stop();
		super.onDestroy();
	}

	void loadTeachers() {
		TeacherListRequest request = new TeacherListRequest();
		request.setCallback(new TeacherListCallback(this));
		request.request(offset, pageSize, longitude, latitude);
	}
}
