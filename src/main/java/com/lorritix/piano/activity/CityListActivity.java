package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.api.MapDistributionRequest;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.City;
import com.lorritix.piano.transfer.CityParser;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.views.SideBar;
import com.lorritix.violinstave.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * 选择城市：热门城市（老师最多的城市，先显示上次存下的）和按拼音排列的全部城市，右侧字母索引。
 * 点选后带着城市在列表中的位置（extra position）返回。
 */
public class CityListActivity extends Activity implements View.OnClickListener {

	Context context;
	HashMap alphaIndexer;
	String[] sections;
	ListView cityListView;
	TextView overlay;
	Handler handler = new Handler();
	Runnable overlayThread = new HideAlphaRunnable(this);
	int hotCityState;
	TextView hotCity1, hotCity2, hotCity3, hotCity4, hotCity5, hotCity6, hotCity7, hotCity8, hotCity9, hotCity10,
			hotCity11, hotCity12;
	int[] hotCityIds = new int[12];
	List hotCityNames;
	List hotCityList = new ArrayList();
	List hotCityIdList = new ArrayList();
	String hotCityString = "";
	String hotPositionString = "";
	private List cities;

	/** 随应用的城市表（assets/city.xml），按拼音排好序 */
	public static List loadCities() {
		CityParser parser = new CityParser();
		try (InputStream in = CityListActivity.class.getResourceAsStream("/assets/city.xml")) {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(in, parser);
		} catch (Exception e) {
			throw new IllegalStateException("assets/city.xml", e);
		}
		return parser.getCities();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_city_list);
		((TextView) findViewById(R.id.page_title)).setText(R.string.choose_city);
		findViewById(R.id.back).setOnClickListener(this);
		cities = loadCities();
		Collections.sort(cities, new CityNameComparator(this));
		cityListView = (ListView) findViewById(R.id.city_list);
		cityListView.setAdapter(new CityListAdapter(this, this, cities));
		overlay = (TextView) findViewById(R.id.overlay);
		((SideBar) findViewById(R.id.side_bar)).setListener(new CityIndexListener(this));
		hotCity1 = (TextView) findViewById(R.id.hot_city1);
		hotCity2 = (TextView) findViewById(R.id.hot_city2);
		hotCity3 = (TextView) findViewById(R.id.hot_city3);
		hotCity4 = (TextView) findViewById(R.id.hot_city4);
		hotCity5 = (TextView) findViewById(R.id.hot_city5);
		hotCity6 = (TextView) findViewById(R.id.hot_city6);
		hotCity7 = (TextView) findViewById(R.id.hot_city7);
		hotCity8 = (TextView) findViewById(R.id.hot_city8);
		hotCity9 = (TextView) findViewById(R.id.hot_city9);
		hotCity10 = (TextView) findViewById(R.id.hot_city10);
		hotCity11 = (TextView) findViewById(R.id.hot_city11);
		hotCity12 = (TextView) findViewById(R.id.hot_city12);
		for (TextView hotCity : hotCities()) {
			hotCity.setOnClickListener(this);
		}

		hotCityState = PreferenceStore.getInstance().getCacheHot();
		if (hotCityState == 1) {
			String[] names = PreferenceStore.getInstance().getHotCity().split(",");
			String[] positions = PreferenceStore.getInstance().getHotPosition().split(",");
			for (int i = 0; i < names.length && i < positions.length && i < 12 && !names[i].equals(""); i++) {
				setHotCityText(i, names[i]);
				hotCityIds[i] = Integer.parseInt(positions[i]);
			}
		} else if (hotCityState == 0) {
			DialogUtil.showDialog(this);
		}
		MapDistributionRequest request = new MapDistributionRequest();
		request.setCallback(new HotCityCallback(this));
		request.requestMapDistribution("violin", 1, 12);
	}

	private TextView[] hotCities() {
		return new TextView[] { hotCity1, hotCity2, hotCity3, hotCity4, hotCity5, hotCity6, hotCity7, hotCity8, hotCity9,
				hotCity10, hotCity11, hotCity12 };
	}

	/** 热门城市在城市列表中的位置记下来（找不到的不算） */
	void getHotCity(String cityName) {
		for (int i = 0; i < cities.size(); i++) {
			if (((City) cities.get(i)).cityName.equals(cityName)) {
				hotCityList.add(cityName);
				hotCityIdList.add(i);
				hotCityString += cityName + ",";
				hotPositionString += i + ",";
				return;
			}
		}
	}

	void setHotCityText(int index, String cityName) {
		hotCities()[index].setText(cityName);
	}

	/** 拼音字母的次序 */
	int alpaValue(char c) {
		return Character.toLowerCase(c) - 'a';
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		TextView[] hotCities = hotCities();
		for (int i = 0; i < hotCities.length; i++) {
			if (hotCities[i] == v && hotCities[i].getText().length() > 0) {
				Intent intent = new Intent();
				intent.putExtra("position", hotCityIds[i]);
				setResult(0, intent);
				finish();
			}
		}
	}
}
