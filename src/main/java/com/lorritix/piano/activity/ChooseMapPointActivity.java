package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lorritix.violinstave.R;

/**
 * 在地图上选位置：地图先移到自己的位置，地图中心的地址显示出来；返回时把它交回
 * （extras address、longitude、latitude，字符串）
 */
public class ChooseMapPointActivity extends Activity implements OnGetGeoCoderResultListener {

	Context context;
	MapView mapView;
	BaiduMap baiduMap;
	BDLocation lastLocation;
	boolean firstLocate = true;
	boolean locationReady;
	GeoCoder geoCoder;
	private LocationClient locationClient;
	private TextView addressText;
	private String address;
	private LatLng point;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_choose_map_point);
		((TextView) findViewById(R.id.page_title)).setText(R.string.choose_point);
		findViewById(R.id.back).setOnClickListener(new ChooseMapBackListener(this));
		findViewById(R.id.ready).setOnClickListener(new ChooseMapReadyBackListener(this));
		addressText = (TextView) findViewById(R.id.address_text);
		mapView = (MapView) findViewById(R.id.map_view);
		baiduMap = mapView.getMap();
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new ChooseMapLocationListener(this));
		locationClient.start();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result.getAddress() != null) {
			address = result.getAddress();
			point = result.getLocation();
			addressText.setText(address);
		}
	}

	@Override
	public void onBackPressed() {
		if (address != null) {
			Intent data = new Intent();
			data.putExtra("address", address);
			data.putExtra("longitude", String.valueOf(point.longitude));
			data.putExtra("latitude", String.valueOf(point.latitude));
			setResult(RESULT_OK, data);
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		locationClient.stop();
		geoCoder.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}
}
