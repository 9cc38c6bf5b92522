package com.lorritix.piano.activity.user;

import com.lorritix.piano.jsbridge.OnEndDateListener;
import com.lorritix.piano.jsbridge.OnStartDateListener;
import com.lorritix.piano.jsbridge.OnSyncListener;
import com.lorritix.piano.views.MyCalendarFrameLayout;
import com.lorritix.piano.views.OnCompleteListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 我的课程的日历：startDate、endDate 为所显示月份的第一天和最后一天，selectedDate 为点选的日子(毫秒，
 * 没点选时为 0)。翻到上个月告诉 start 监听器，下个月告诉 end 监听器，点选日子告诉 sync 监听器。
 */
class CourseCalendar {
	final MyCalendarFrameLayout view;
	Calendar startDate;
	Calendar endDate;
	long selectedDate;

	CourseCalendar(MyCalendarFrameLayout view, final OnStartDateListener start, final OnEndDateListener end,
			final OnSyncListener sync) {
		this.view = view;
		showMonth();
		view.setOnPreviousMonthListener(new OnCompleteListener() {
			public void onComplete() {
				showMonth();
				start.onComplete();
			}
		});
		view.setOnNextMonthListener(new OnCompleteListener() {
			public void onComplete() {
				showMonth();
				end.onComplete();
			}
		});
		view.setOnDateSelectedListener(new OnCompleteListener() {
			public void onComplete() {
				selectedDate = CourseCalendar.this.view.calendar.getTimeInMillis();
				sync.onComplete();
			}
		});
	}

	private void showMonth() {
		startDate = (Calendar) view.currentDate.clone();
		startDate.set(Calendar.DAY_OF_MONTH, 1);
		endDate = (Calendar) startDate.clone();
		endDate.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** Marks the days of the month that have lessons (the map's keys, as DateUtils.formatDate names days). */
	void fillCalendar(Map courseMap, Calendar month) {
		List<String> days = new ArrayList<String>();
		String prefix = month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
		for (Object day : courseMap.keySet()) {
			if (((String) day).startsWith(prefix)) {
				days.add((String) day);
			}
		}
		view.setMarkedDays(days);
	}
}
