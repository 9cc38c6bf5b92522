/*
 * When the start-date picker completes, this requests course data for the calendar's start date,
 * with replies going to the activity's handler.
 */
package com.lorritix.piano.activity.user;

import com.lorritix.piano.api.CourseDataApi;
import com.lorritix.piano.jsbridge.OnStartDateListener;

class CourseStartDateListener implements OnStartDateListener {
    final MyCourseActivity activity;
	
	
	CourseStartDateListener(MyCourseActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onComplete() {
		CourseDataApi api = new CourseDataApi(activity.context, activity.handler);
		// The value is in seconds: the milliseconds are divided by 1000 and the remainder is
		// dropped.
		api.requestCourseData(activity.calendarHelper.startDate.getTimeInMillis()/1000);
	}
}
