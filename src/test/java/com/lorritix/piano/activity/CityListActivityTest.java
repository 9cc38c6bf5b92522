package com.lorritix.piano.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.City;
import com.lorritix.piano.views.SideBar;
import com.lorritix.violinstave.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/** The city picker as the map screen opens it (for a result). */
	private static CityListActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityListActivity.class);
		return Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
	}

	@Test
	public void aHotCityIsChosenAndGoesBackAsItsPositionInTheList() {
		CityListActivity cities = open();
		await(() -> cities.hotCity3.getText().length() > 0);
		// the cities with the most teachers, the most first
		assertEquals("北京", cities.hotCity1.getText().toString());
		assertEquals("上海", cities.hotCity2.getText().toString());
		assertEquals("广州", cities.hotCity3.getText().toString());
		assertEquals("", cities.hotCity4.getText().toString());
		assertEquals("北京,上海,广州,", PreferenceStore.getInstance().getHotCity());

		cities.hotCity2.performClick();
		assertTrue(cities.isFinishing());
		int position = shadowOf(cities).getResultIntent().getIntExtra("position", -1);
		assertEquals("上海", ((City) CityListActivity.loadCities().get(position)).cityName);
	}

	@Test
	public void aLetterOfTheIndexScrollsToItsFirstCity() {
		CityListActivity cities = open();
		SideBar index = (SideBar) cities.findViewById(R.id.side_bar);
		touch(index, 'S');
		assertEquals(View.VISIBLE, cities.overlay.getVisibility());
		assertEquals("S", cities.overlay.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		City first = (City) cities.cityListView.getItemAtPosition(cities.cityListView.getFirstVisiblePosition());
		assertEquals("上海", first.cityName);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, cities.overlay.getVisibility());

		// no city under E: nothing moves
		touch(index, 'E');
		assertEquals(View.GONE, cities.overlay.getVisibility());
		assertEquals(first, cities.cityListView.getItemAtPosition(cities.cityListView.getFirstVisiblePosition()));
	}

	private static void touch(SideBar index, char letter) {
		float y = index.getHeight() * (letter - 'A' + 0.5f) / 26;
		long now = SystemClock.uptimeMillis();
		index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
	}
}
