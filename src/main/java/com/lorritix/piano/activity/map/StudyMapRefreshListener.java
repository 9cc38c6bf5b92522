/*
 * Pull-to-refresh for the first list. The first row's id becomes the cursor, and loadType 2 tells
 * the handler to put the reply ahead of existing rows. A 20-row NearbyTeacherRequest is then sent
 * to activity.handler.
 */
package com.lorritix.piano.activity.map;

import com.lorritix.piano.api.NearbyTeacherRequest;
import com.lorritix.piano.views.OnActionCallback;

class StudyMapRefreshListener implements OnActionCallback {
    //刷新监听器
    final StudyMapActivity activity;

    StudyMapRefreshListener(StudyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.requesting = true;
        // An empty list leaves lastId unchanged, so the previous cursor is reused.
        if (activity.items.size() >= 1)
            activity.lastId = Integer.parseInt(activity.items.get(0).id);
        activity.loadType = 2;
        NearbyTeacherRequest request = new NearbyTeacherRequest(activity.context, activity.handler, activity
                .cityCode, activity.category, "20", activity.lastId + "",
                activity.loadType + "");
        request.execute();

    }

}
