/*
 * After a sync completes, this asks CourseDetailApi for the detail of the date selected in the
 * calendar, and the result goes to the activity's handler.
 */
package com.lorritix.piano.activity.user;

import com.lorritix.piano.api.CourseDetailApi;
import com.lorritix.piano.jsbridge.OnSyncListener;

class CourseSyncListener implements OnSyncListener {
    final MyCourseActivity activity;
	CourseSyncListener(MyCourseActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onComplete() {
		CourseDetailApi api = new CourseDetailApi(activity.context, activity.handler);
		// selectedDate is passed as is, whereas MyCourseHandler replaces a 0 with the current
		// time.
		api.requestCourseDetail(activity.calendarHelper.selectedDate);
		
	}

}
