package com.lorritix.piano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.LoadingActivity;
import com.lorritix.piano.activity.MainActivity;
import com.lorritix.piano.database.BookDao;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.database.StaffDao;
import com.lorritix.violinstave.R;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void firstStartImportsTheDefaultBookOnceAndReachesMain() {
		String deviceId = PianoApp.deviceId;
		File unpacked = new File(PianoApp.dataDir + deviceId + "/2/201.xml");
		assertTrue(unpacked.exists());
		assertEquals(1, new BookDao().queryBooks(deviceId, 2, "2").size());
		assertEquals(2, new StaffDao().queryStaffs(deviceId, "1", "2", "").size());

		// first start: the guide, whose last page goes on to MainActivity
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		StandInServerRule.await(() -> server.data().count("visits") == 1);
		ViewPager pager = (ViewPager) loading.findViewById(R.id.loadingPager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		View start = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.startButton);
			if (button.getVisibility() == View.VISIBLE) {
				start = button;
			}
		}
		start.performClick();
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(loading.isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertNotNull(MainActivity.tabBar);
		// MainActivity's one location fix lands in the preferences
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("31.23", PreferenceStore.getInstance().getLatitude());
		assertEquals("121.47", PreferenceStore.getInstance().getLongitude());

		// second start: no new import, the splash instead of the guide, then MainActivity
		unpacked.delete();
		((PianoApp) RuntimeEnvironment.getApplication()).onCreate();
		assertFalse(unpacked.exists());
		assertEquals(2, new StaffDao().queryStaffs(deviceId, "1", "2", "").size());
		loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals(View.GONE, loading.findViewById(R.id.loadingPager).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		next = shadowOf(loading).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void backOnATabAsksBeforeQuitting() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// a tab's back key finishes it, which the framework hands to the tab host
		main.finishFromChild(main.getCurrentActivity());
		Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		assertEquals(main.getString(R.string.quit_message),
				((TextView) quit.findViewById(R.id.tiptext)).getText().toString());
		quit.findViewById(R.id.close).performClick();
		assertFalse(quit.isShowing());
		assertFalse(main.isFinishing());
	}
}
