/*
 * Pull-to-refresh for the second list. The first row of secondItems becomes the cursor, and the
 * shared loadType is set to 2 so the handler puts new rows in front. A 20-row NearbyTeacherRequest
 * is sent to activity.handler.
 */
package com.lorritix.piano.activity.map;

import com.lorritix.piano.api.NearbyTeacherRequest;
import com.lorritix.piano.views.OnActionCallback;

class StudyMapSecondRefreshListener implements OnActionCallback {
    //刷新监听器
    final StudyMapActivity activity;

    StudyMapSecondRefreshListener(StudyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.requesting = true;
        // An empty list reuses the previous secondLastId as the cursor.
        if (activity.secondItems.size() >= 1)
            activity.secondLastId = Integer.parseInt(activity.secondItems.get(0).id);
        activity.loadType = 2;
        NearbyTeacherRequest request = new NearbyTeacherRequest(activity.context, activity.handler, activity
                .cityCode, activity.category, "20", activity.secondLastId + "",
                activity.loadType + "");
        request.execute();
    }

}
