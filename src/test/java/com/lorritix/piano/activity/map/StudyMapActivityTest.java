package com.lorritix.piano.activity.map;

import static com.lorritix.piano.StandInServerRule.await;
import static com.lorritix.piano.activity.MapPointTest.moveTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.CityListActivity;
import com.lorritix.piano.activity.MainActivity;
import com.lorritix.piano.transfer.GlobalData;
import com.lorritix.violinstave.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudyMapActivityTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/** The teachers tab of the main screen, with the device at Wudaokou, Beijing. */
	static StudyMapActivity openTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("map")).getContentAsIntent();
		StudyMapActivity map = Robolectric.buildActivity(StudyMapActivity.class, tab).setup().get();
		moveTo(39.99, 116.34);
		await(() -> map.items.size() == 3 && map.secondItems.size() == 1);
		return map;
	}

	private static String names(java.util.List<com.lorritix.piano.model.ItemInfo2> items) {
		StringBuilder names = new StringBuilder();
		for (com.lorritix.piano.model.ItemInfo2 item : items) {
			names.append(item.name).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void nearbyTeachersAndShopsOfTheCityNearestFirst() {
		StudyMapActivity map = openTab();
		assertEquals("北京", map.cityText.getText().toString());
		assertEquals("孙悦 王琴 赵弦", names(map.items));
		assertEquals("雅韵琴行", map.secondItems.get(0).name);
		View row = map.adapter.getView(0, null, map.listView);
		assertEquals("339.0m", ((TextView) row.findViewById(R.id.distance)).getText().toString());
		assertEquals("1.02km", ((TextView) map.adapter.getView(1, null, map.listView).findViewById(R.id.distance)).getText().toString());

		map.findViewById(R.id.second_tab).performClick();
		assertEquals(View.VISIBLE, map.secondListView.getVisibility());
		assertEquals(View.GONE, map.listView.getVisibility());
		assertEquals("2", map.category);

		// a row opens the teacher's detail with the teacher handed over
		row.performClick();
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals("com.lorritix.piano.activity.map.TeacherDetailActivity", detail.getComponent().getClassName());
		assertEquals("", detail.getStringExtra("taccountid"));
		assertSame(map.items.get(0), GlobalData.takePayload());
	}

	@Test
	public void aCityChosenInThePickerReplacesBothLists() {
		StudyMapActivity map = openTab();
		map.cityText.performClick();
		Intent pick = shadowOf(map).getNextStartedActivityForResult().intent;
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
		TextView shanghai = (TextView) cities.findViewById(R.id.hot_city2);
		await(() -> shanghai.getText().toString().equals("上海"));
		shanghai.performClick();
		shadowOf(map).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

		await(() -> map.items.size() == 2 && map.secondItems.size() == 1);
		assertEquals("上海", map.cityText.getText().toString());
		assertEquals("周晓 吴越", names(map.items));
		assertEquals("申城提琴坊", map.secondItems.get(0).name);
	}

	@Test
	public void theSearchBoxOpensTheMapSearch() {
		StudyMapActivity map = openTab();
		map.findViewById(R.id.search_entry).performClick();
		assertEquals("com.lorritix.piano.activity.SearchMapListActivity",
				shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}
}
