package com.lorritix.piano.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.lorritix.piano.StandInServerRule;
import com.lorritix.violinstave.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapPointTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/** A second later, the device's location provider reports a fix at the point. */
	public static void moveTo(double latitude, double longitude) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Context context = RuntimeEnvironment.getApplication();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(30);
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	@Test
	public void theTeacherDetailsMapLinkShowsTheTeacherAndMe() {
		// what the teacher detail's map link (LookMapClickListener) sends
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookBaiduMapActivity.class);
		intent.putExtra("Longitude", "116.352");
		intent.putExtra("Latitude", "39.989");
		intent.putExtra("Name", "王琴");
		LookBaiduMapActivity look = Robolectric.buildActivity(LookBaiduMapActivity.class, intent).setup().get();
		assertEquals("王琴", ((TextView) look.findViewById(R.id.page_title)).getText().toString());
		BaiduMap map = look.baiduMap;
		assertEquals(39.989, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(116.352, map.getMapStatus().target.longitude, 1e-9);

		moveTo(39.99, 116.34);
		await(() -> map.getLocationData() != null);
		assertEquals(116.34, map.getLocationData().longitude, 1e-9);
		// the map stays on the teacher
		assertEquals(116.352, map.getMapStatus().target.longitude, 1e-9);
	}

	@Test
	public void aPointIsPickedOnTheMapWithItsAddress() {
		Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
		opener.startActivityForResult(new Intent(opener, ChooseMapPointActivity.class), 1);
		Intent intent = shadowOf(opener).getNextStartedActivityForResult().intent;
		ChooseMapPointActivity choose = Robolectric.buildActivity(ChooseMapPointActivity.class, intent).setup().get();
		TextView address = (TextView) choose.findViewById(R.id.address_text);

		moveTo(39.99, 116.34);
		await(() -> address.getText().toString().equals("北京市海淀区"));
		assertEquals(39.99, choose.baiduMap.getMapStatus().target.latitude, 1e-9);
		// "done" waits for a second fix
		choose.findViewById(R.id.ready).performClick();
		assertFalse(choose.isFinishing());

		moveTo(39.99, 116.34);
		await(() -> choose.locationReady);
		choose.findViewById(R.id.ready).performClick();
		assertTrue(choose.isFinishing());
		Intent result = shadowOf(choose).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		assertEquals("北京市海淀区", result.getStringExtra("address"));
		assertEquals("39.99", result.getStringExtra("latitude"));
		assertEquals("116.34", result.getStringExtra("longitude"));
	}

	@Test
	public void noAddressFarFromAnyCity() {
		ChooseMapPointActivity choose = Robolectric.buildActivity(ChooseMapPointActivity.class).setup().get();
		moveTo(0.5, 0.5);
		moveTo(0.5, 0.5);
		await(() -> choose.locationReady);
		choose.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());
		assertEquals(choose.getString(R.string.locating), ((TextView) choose.findViewById(R.id.address_text)).getText().toString());
	}
}
