/*
 * Takes a location fix from the Baidu location client for teacher search. A non-null fix stores
 * longitude and latitude on the activity and stops the client so no further fixes arrive. If the
 * adapter already exists, it is given the new position and the list is redrawn. POI callbacks are
 * ignored.
 */
package com.lorritix.piano.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class TeacherSearchLocationListener implements BDLocationListener{

    final TeacherSearchActivity activity;
    TeacherSearchLocationListener(TeacherSearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if(bdLocation!=null){
            activity.longitude = bdLocation.getLongitude();
            activity.latitude= bdLocation.getLatitude();

            activity.locationClient.stop();
            if (activity.adapter != null) {
                activity.adapter.setLocation(activity.longitude,activity.latitude);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onReceivePoi(BDLocation bdLocation) {

    }
}
