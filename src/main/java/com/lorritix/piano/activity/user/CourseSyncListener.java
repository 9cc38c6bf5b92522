package com.lorritix.piano.activity.user;

import com.lorritix.piano.api.CourseDetailApi;
import com.lorritix.piano.listener.OnSyncListener;

class CourseSyncListener implements OnSyncListener {
    final MyCourseActivity activity;
	CourseSyncListener(MyCourseActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onSync() {
		CourseDetailApi api = new CourseDetailApi(activity.context, activity.handler);
		api.requestCourseDetail(activity.calendarHelper.selectedDate);
		
	}

}
