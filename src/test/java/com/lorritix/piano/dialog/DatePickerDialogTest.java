package com.lorritix.piano.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.lorritix.piano.views.wheel.WheelView;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogTest {

	@Test
	public void dayWheelFollowsTheMonthAndYearAndTheChosenDateIsSent() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> results = new ArrayList<String>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				results.add(msg.what + " " + msg.obj);
			}
		};
		DatePickerDialog picker = new DatePickerDialog(activity, handler, 2, "生日");
		picker.show2();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WheelView year = (WheelView) dialog.findViewById(R.id.year);
		WheelView month = (WheelView) dialog.findViewById(R.id.month);
		WheelView day = (WheelView) dialog.findViewById(R.id.day);

		year.setCurrentItem(picker.yearList.indexOf("2000"));
		month.setCurrentItem(1);
		assertEquals(29, picker.dayList.size());
		year.setCurrentItem(picker.yearList.indexOf("2001"));
		assertEquals(28, picker.dayList.size());
		month.setCurrentItem(3);
		assertEquals(30, picker.dayList.size());

		// the 30th of April can be chosen, a 31st cannot
		day.setCurrentItem(29);
		day.setCurrentItem(30);
		assertEquals("30", picker.selectedDay);

		// a drag far down stops at the wheel's first item
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
		MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 2000, 0);
		day.dispatchTouchEvent(down);
		day.dispatchTouchEvent(move);
		assertEquals(0, day.getCurrentItem());
		day.setCurrentItem(14);

		dialog.findViewById(R.id.submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[2 2001年04月15日]", results.toString());
	}
}
