package com.lorritix.piano.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lorritix.violinstave.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenViewsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Positions of the grid's cells that carry a date. */
	private List<Integer> dayCells(MyCalendarFrameLayout calendar) {
		List<Integer> cells = new ArrayList<Integer>();
		for (int i = 0; i < calendar.gridView.getChildCount(); i++) {
			View cell = calendar.gridView.getChildAt(i);
			if (cell.getTag() != null) {
				cells.add(cell.getId() - 5000);
			}
		}
		return cells;
	}

	@Test
	public void calendarFlipsMonthsAndSelectsTheTappedDay() {
		MyCalendarFrameLayout calendar = new MyCalendarFrameLayout(activity);
		final List<String> calls = new ArrayList<String>();
		calendar.setOnNextMonthListener(new OnCompleteListener() {
			public void onComplete() {
				calls.add("next");
			}
		});
		calendar.setOnPreviousMonthListener(new OnCompleteListener() {
			public void onComplete() {
				calls.add("previous");
			}
		});
		calendar.setOnDateSelectedListener(new OnCompleteListener() {
			public void onComplete() {
				calls.add("selected");
			}
		});
		activity.setContentView(calendar);
		calendar.dateParts.set(2024, Calendar.JANUARY, 1);
		ViewGroup titleRow = (ViewGroup) ((ViewGroup) calendar.getChildAt(0)).getChildAt(0);

		// January 2024 to February 2024, a leap February starting on a Thursday
		titleRow.getChildAt(2).performClick();
		idle();
		assertEquals(Calendar.FEBRUARY, calendar.dateParts.get(Calendar.MONTH));
		List<Integer> cells = dayCells(calendar);
		assertEquals(29, cells.size());
		assertEquals(4, (int) cells.get(0));

		// a tap on the 14th selects it
		View cell = calendar.gridView.findViewById(5000 + 4 + 13);
		float x = cell.getLeft() + cell.getWidth() / 2f;
		float y = cell.getTop() + cell.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0);
		calendar.gridView.dispatchTouchEvent(down);
		calendar.gridView.dispatchTouchEvent(up);
		assertTrue(calendar.hasSelected);
		assertEquals(14, calendar.calendar.get(Calendar.DAY_OF_MONTH));
		assertEquals(Calendar.FEBRUARY, calendar.calendar.get(Calendar.MONTH));
		assertEquals(calendar.calendar.getTimeInMillis(), calendar.selectedMillis);

		// back two months: December 2023, 31 days from a Friday
		titleRow.getChildAt(0).performClick();
		titleRow.getChildAt(0).performClick();
		idle();
		assertEquals(2023, calendar.dateParts.get(Calendar.YEAR));
		cells = dayCells(calendar);
		assertEquals(31, cells.size());
		assertEquals(5, (int) cells.get(0));
		assertEquals("[next, selected, previous, previous]", calls.toString());
	}

	private View pageAt(FlashView flash, int pagerPosition) {
		int index = pagerPosition % flash.viewList.size();
		for (int i = 0; i < flash.viewPager.getChildCount(); i++) {
			View page = flash.viewPager.getChildAt(i);
			if (page.getTag().equals(index)) {
				return page;
			}
		}
		return null;
	}

	@Test
	public void bannerMovesOnByItselfAndReportsTheTappedImage() {
		FlashView flash = new FlashView(activity);
		activity.setContentView(flash);
		final List<Integer> taps = new ArrayList<Integer>();
		flash.setOnItemIndexListener(new OnItemIndexListener() {
			public void onItemIndex(int index) {
				taps.add(index);
			}
		});
		String image = "android.resource://com.lorritix.violinstave/" + R.drawable.start1;
		flash.setImageUris(Arrays.asList(image, image, image));
		idle();
		int start = flash.viewPager.getCurrentItem();
		assertEquals(Integer.MAX_VALUE, flash.viewPager.getAdapter().getCount());

		// every two seconds one page on
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(start + 1, flash.viewPager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(start + 2, flash.viewPager.getCurrentItem());
		pageAt(flash, start + 2).performClick();
		assertEquals(Arrays.asList((start + 2) % 3), taps);

		// two images: each stands twice in the pager, and taps give 0 or 1
		flash.setImageUris(Arrays.asList(image, image));
		idle();
		assertEquals(4, flash.viewList.size());
		int current = flash.viewPager.getCurrentItem();
		taps.clear();
		pageAt(flash, current + 1).performClick();
		assertEquals(Arrays.asList((current + 1) % 2), taps);
	}

	@Test
	public void captionDimsItsScreenWhileShown() {
		Button anchor = new Button(activity);
		activity.setContentView(anchor);
		idle();
		CaptionPopupWindow caption = new CaptionPopupWindow(activity, R.drawable.start1, 3, 1);
		assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0);
		caption.showAsDropDown(anchor);
		PopupWindow popup = caption.popupWindow;
		assertTrue(popup.isShowing());
		assertEquals(R.style.Animations_PopUpMenu_Center, popup.getAnimationStyle());
		caption.dismiss();
		assertFalse(popup.isShowing());
		assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);
	}
}
