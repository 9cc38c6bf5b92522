package com.lorritix.piano.activity.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.lorritix.piano.activity.CityListActivity;
import com.lorritix.piano.activity.SearchMapListActivity;
import com.lorritix.piano.adapter.MapItemAdapter;
import com.lorritix.piano.api.NearbyTeacherRequest;
import com.lorritix.piano.dialog.AddPianoMapDialog;
import com.lorritix.piano.model.City;
import com.lorritix.piano.model.ItemInfo2;
import com.lorritix.piano.views.PullToRefreshListView;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 找老师（主界面的标签）：定位得到城市和位置，两个标签页列出附近的老师和琴行，由近到远，可下拉刷新、
 * 加载更多；点城市换城市，点搜索框搜老师和乐谱；“帮我找”提交找老师的需求，“添加”把老师或琴行加到地图上
 */
public class StudyMapActivity extends Activity implements View.OnClickListener {

	Context context;
	Handler handler = new StudyMapListHandler(this);
	List<ItemInfo2> items = new ArrayList<ItemInfo2>();
	List<ItemInfo2> responseItems;
	MapItemAdapter adapter;
	PullToRefreshListView listView;
	boolean refreshing;
	int lastId;
	List<ItemInfo2> secondItems = new ArrayList<ItemInfo2>();
	List<ItemInfo2> secondResponseItems;
	MapItemAdapter secondAdapter;
	PullToRefreshListView secondListView;
	boolean secondRefreshing;
	int secondLastId;
	int loadType = 1;
	boolean loadingMore;
	boolean requesting;
	double latitude;
	double longitude;
	/** 当前标签页："1" 老师，"2" 琴行 */
	String category = "1";
	/** 定位后的第一次请求两个标签页都要 */
	String requestType = "0";
	String cityCode = "";
	int pageIndex;
	int sortType = 1;
	boolean firstLocation = true;
	String cityName;
	String fullCityName;
	String defaultCity;
	List cityList;
	TextView cityText;
	boolean firstTabLoading;
	boolean secondTabLoading;
	LocationClient locationClient;
	private TextView firstTab;
	private TextView secondTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_study_map);
		defaultCity = getString(R.string.default_city);
		cityList = CityListActivity.loadCities();
		cityText = (TextView) findViewById(R.id.city_text);
		cityText.setOnClickListener(this);
		findViewById(R.id.search_entry).setOnClickListener(this);
		findViewById(R.id.find_teacher_entry).setOnClickListener(this);
		findViewById(R.id.add_entry).setOnClickListener(this);
		firstTab = (TextView) findViewById(R.id.first_tab);
		firstTab.setOnClickListener(this);
		secondTab = (TextView) findViewById(R.id.second_tab);
		secondTab.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.first_list);
		adapter = new MapItemAdapter(this, items, latitude, longitude);
		listView.setLoadMoreAdapter(adapter);
		listView.setOnRefreshListener(new StudyMapRefreshListener(this));
		listView.setOnLoadMoreListener(new StudyMapLoadMoreListener(this));
		secondListView = (PullToRefreshListView) findViewById(R.id.second_list);
		secondAdapter = new MapItemAdapter(this, secondItems, latitude, longitude);
		secondListView.setLoadMoreAdapter(secondAdapter);
		secondListView.setOnRefreshListener(new StudyMapSecondRefreshListener(this));
		secondListView.setOnLoadMoreListener(new StudyMapSecondLoadMoreListener(this));

		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new StudyMapLocationListener(this));
		locationClient.start();
	}

	@Override
	public void onClick(View v) {
		if (v == cityText) {
			startActivityForResult(new Intent(this, CityListActivity.class), 1);
		} else if (v.getId() == R.id.search_entry) {
			startActivity(new Intent(this, SearchMapListActivity.class));
		} else if (v.getId() == R.id.find_teacher_entry) {
			startActivity(new Intent(this, FindTeacherActivity.class));
		} else if (v.getId() == R.id.add_entry) {
			new AddPianoMapDialog(this).show();
		} else {
			category = v == firstTab ? "1" : "2";
			listView.setVisibility(v == firstTab ? View.VISIBLE : View.GONE);
			secondListView.setVisibility(v == firstTab ? View.GONE : View.VISIBLE);
			firstTab.setTextColor(getResources().getColor(v == firstTab ? R.color.main_red : R.color.main_gray));
			secondTab.setTextColor(getResources().getColor(v == firstTab ? R.color.main_gray : R.color.main_red));
		}
	}

	/** 选了城市：两个列表换成这个城市的 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int position = data == null ? -1 : data.getIntExtra("position", -1);
		if (position < 0 || position >= cityList.size()) {
			return;
		}
		City city = (City) cityList.get(position);
		cityName = city.cityName;
		cityCode = city.cityCode;
		cityText.setText(cityName);
		items.clear();
		secondItems.clear();
		adapter.notifyDataSetChanged();
		secondAdapter.notifyDataSetChanged();
		refreshing = true;
		secondRefreshing = true;
		lastId = 0;
		secondLastId = 0;
		new NearbyTeacherRequest(context, handler, cityCode, requestType, "20", "0", loadType + "").execute();
	}

	@Override
	protected void onDestroy() {
		locationClient.stop();
		super.onDestroy();
	}
}
