package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lorritix.violinstave.R;

/**
 * 在地图上看老师的位置（extras Longitude、Latitude、Name）：以老师为中心标出来，并显示自己的位置；
 * 老师没有位置时地图移到自己的位置
 */
public class LookBaiduMapActivity extends Activity implements View.OnClickListener {

	Context context;
	MapView mapView;
	BaiduMap baiduMap;
	BDLocation currentLocation;
	boolean isFirstLocation;
	private LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_look_map);
		String name = getIntent().getStringExtra("Name");
		((TextView) findViewById(R.id.page_title)).setText(name == null ? getString(R.string.teacher_location) : name);
		findViewById(R.id.back).setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.map_view);
		baiduMap = mapView.getMap();
		try {
			LatLng teacher = new LatLng(Double.parseDouble(getIntent().getStringExtra("Latitude")),
					Double.parseDouble(getIntent().getStringExtra("Longitude")));
			baiduMap.addOverlay(new MarkerOptions().position(teacher).title(name));
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(teacher, 16));
		} catch (NumberFormatException e) {
			isFirstLocation = true;
		}
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new LookBaiduMapLocationListener(this));
		locationClient.start();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		locationClient.stop();
		mapView.onDestroy();
		super.onDestroy();
	}
}
