/*
 * Takes the first non-null location fix, stores its longitude and latitude on
 * TeacherSelectActivity, stops the location client and passes the coordinates to the teacher
 * adapter so the rows redraw.
 */
package com.lorritix.piano.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {
	final TeacherSelectActivity activity;

	LocationReceiver(TeacherSelectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			activity.longitude = location.getLongitude();
			activity.latitude = location.getLatitude();
			
			// Stopping here means only one fix is taken; the adapter is updated only if it already
			// exists.
			activity.locationClient.stop();
			if (activity.teacherAdapter != null) {
				activity.teacherAdapter.setLocation(activity.longitude,
						activity.latitude);
				activity.teacherAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
	}
}
