package com.lorritix.piano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.user.UserCenterActivity;
import com.lorritix.piano.activity.user.UserCenterTest;
import com.lorritix.violinstave.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private RecordActivity openRecorder() {
		UserCenterActivity centre = UserCenterTest.openUserCenter().get();
		centre.findViewById(R.id.uc_record).performClick();
		Intent open = shadowOf(centre).getNextStartedActivity();
		return Robolectric.buildActivity(RecordActivity.class, open).setup().get();
	}

	@Test
	public void aRecordingLongerThanFiveSecondsGoesToTheSaveScreen() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RecordActivity recorder = openRecorder();
		recorder.recordButton.performClick();
		assertTrue(recorder.recording);
		recorder.recordSeconds = 6.2;
		recorder.timeText.setText("00:06");
		recorder.recordButton.performClick();
		Intent save = shadowOf(recorder).getNextStartedActivity();
		assertEquals("com.lorritix.piano.activity.SaveMediaActivity", save.getComponent().getClassName());
		assertEquals(1, save.getIntExtra("index", -1));
		assertEquals("00:06", save.getStringExtra("count"));
		assertTrue(save.getStringExtra("FileName").endsWith(".amr"));
		assertEquals("00:00", recorder.timeText.getText().toString());
	}

	@Test
	public void underFiveSecondsIsDroppedAndTheStopKeyLeaves() {
		RecordActivity recorder = openRecorder();
		recorder.recordButton.performClick();
		recorder.recordSeconds = 3;
		recorder.recordButton.performClick();
		assertEquals("时间太短", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(recorder).getNextStartedActivity());

		recorder.recordButton.performClick();
		recorder.recordSeconds = 2;
		recorder.findViewById(R.id.record_stop).performClick();
		assertTrue(recorder.isFinishing());
		assertNull(shadowOf(recorder).getNextStartedActivity());
	}
}
