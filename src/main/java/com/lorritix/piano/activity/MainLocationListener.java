/*
 * Takes one location fix, keeps its longitude and latitude on the activity and saves them as
 * strings in PreferenceStore. It then stops the location client, so only the first callback is
 * used.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.database.PreferenceStore;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class MainLocationListener implements BDLocationListener {
    final MainActivity activity;

    MainLocationListener(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdlocation) {
        if (bdlocation != null) {
            activity.longitude = bdlocation.getLongitude();
            activity.latitude = bdlocation.getLatitude();
            // Appending a double to an empty StringBuilder gives its decimal text, so 116.4 is
            // stored as "116.4".
            PreferenceStore.getInstance().setLongitude((new StringBuilder()).append(activity.longitude).toString());
            PreferenceStore.getInstance().setLatitude((new StringBuilder()).append(activity.latitude).toString());
        }
        // The client is stopped even when the fix is null, in which case nothing is saved.
        activity.locationClient.stop();
    }

    @Override
    public void onReceivePoi(BDLocation bdlocation) {
    }
}
