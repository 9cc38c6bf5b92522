/*
 * A month calendar: the month's title between previous and next buttons, the weekday names, and a
 * grid of the month's days in a ViewFlipper. The buttons flip to the previous or next month
 * (Previous/NextMonthClickListener), a tap on a day selects it (CalendarGestureListener), and each
 * tells its OnCompleteListener. dateParts is the shown month, calendar the selected date (at first
 * today, unmarked until a day is tapped), currentDate today's day in the shown month (it flips
 * with the months). setMarkedDays marks the days that have lessons.
 */
package com.lorritix.piano.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorritix.violinstave.R;

import java.util.Calendar;
import java.util.Collection;

public class MyCalendarFrameLayout extends FrameLayout {
	GridView gridView;
	private GridView weekView;
	private GridView titleView;
	ViewFlipper flipper;
	Calendar dateParts;
	public Calendar calendar;
	public Calendar currentDate;
	long selectedMillis;
	boolean hasSelected;
	CalendarAdapter dayAdapter;
	CalendarAdapter weekAdapter;
	CalendarAdapter monthAdapter;
	Animation nextInAnimation;
	Animation nextOutAnimation;
	Animation prevInAnimation;
	Animation prevOutAnimation;
	OnCompleteListener selectListener;
	OnCompleteListener nextMonthListener;
	OnCompleteListener prevMonthListener;

	/** A grid as tall as all its rows, also inside a list. */
	private static class FullGridView extends GridView {
		FullGridView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}

	public MyCalendarFrameLayout(Context context) {
		super(context);
		init(context);
	}

	public MyCalendarFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		currentDate = Calendar.getInstance();
		calendar = (Calendar) currentDate.clone();
		dateParts = (Calendar) currentDate.clone();
		dateParts.set(Calendar.DAY_OF_MONTH, 1);

		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleRow = new LinearLayout(context);
		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		TextView previous = makeButton(context, R.string.calendar_previous);
		previous.setOnClickListener(new PreviousMonthClickListener(this));
		titleView = new FullGridView(context);
		titleView.setNumColumns(1);
		TextView next = makeButton(context, R.string.calendar_next);
		next.setOnClickListener(new NextMonthClickListener(this));
		titleRow.addView(previous);
		titleRow.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		titleRow.addView(next);
		column.addView(titleRow);

		weekView = new FullGridView(context);
		weekView.setNumColumns(7);
		column.addView(weekView);

		flipper = new ViewFlipper(context);
		gridView = new FullGridView(context);
		gridView.setNumColumns(7);
		final GestureDetector detector = new GestureDetector(context, new CalendarGestureListener(this));
		gridView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return detector.onTouchEvent(event);
			}
		});
		flipper.addView(gridView);
		column.addView(flipper);
		addView(column);

		dayAdapter = new CalendarAdapter(context, 1, dateParts);
		weekAdapter = new CalendarAdapter(context, 0, dateParts);
		monthAdapter = new CalendarAdapter(context, 2, dateParts);
		for (CalendarAdapter adapter : new CalendarAdapter[] { dayAdapter, weekAdapter, monthAdapter }) {
			adapter.setCalendar(calendar);
		}
		gridView.setAdapter(dayAdapter);
		weekView.setAdapter(weekAdapter);
		titleView.setAdapter(monthAdapter);

		nextInAnimation = slide(1, 0);
		nextOutAnimation = slide(0, -1);
		prevInAnimation = slide(-1, 0);
		prevOutAnimation = slide(0, 1);
		nextInAnimation.setAnimationListener(new CalendarAnimationListener(this));
		prevInAnimation.setAnimationListener(new CalendarAnimationListener(this));
	}

	private static TextView makeButton(Context context, int text) {
		TextView button = new TextView(context);
		button.setText(text);
		int pad = (int) (context.getResources().getDisplayMetrics().density * 12);
		button.setPadding(pad, pad, pad, pad);
		return button;
	}

	private static Animation slide(float fromX, float toX) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(300);
		return animation;
	}

	public void setOnDateSelectedListener(OnCompleteListener listener) {
		selectListener = listener;
	}

	public void setOnNextMonthListener(OnCompleteListener listener) {
		nextMonthListener = listener;
	}

	public void setOnPreviousMonthListener(OnCompleteListener listener) {
		prevMonthListener = listener;
	}

	void afterNextMonth() {
		showMonth(1);
	}

	void afterPreviousMonth() {
		showMonth(-1);
	}

	/** Marks the days named as DateUtils.formatDate names them. */
	public void setMarkedDays(Collection<String> days) {
		dayAdapter.setMarks(days);
		dayAdapter.notifyDataSetChanged();
	}

	private void showMonth(int step) {
		dateParts.add(Calendar.MONTH, step);
		currentDate.add(Calendar.MONTH, step);
		dayAdapter.notifyDataSetChanged();
		weekAdapter.notifyDataSetChanged();
		monthAdapter.notifyDataSetChanged();
	}

	/** Once the new month has slid in, the grid is drawn afresh. */
	void afterAnimation() {
		gridView.invalidateViews();
	}
}
