/*
 * Asks for the next page of the first list when it requests more rows. The last row's id becomes
 * the cursor, loadType is set to 1 and requesting to true, and a NearbyTeacherRequest for 20 rows
 * is sent. Its reply arrives at activity.handler.
 */
package com.lorritix.piano.activity.map;

import com.lorritix.piano.api.NearbyTeacherRequest;
import com.lorritix.piano.views.LoadMoreListener;

class StudyMapLoadMoreListener implements LoadMoreListener {
    final StudyMapActivity activity;

    StudyMapLoadMoreListener(StudyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

        // With no rows, lastId keeps its previous value. Ids must parse as int, or the call throws
        // before any request is sent.
        if (activity.items.size() >= 1)
            activity.lastId = Integer.parseInt(activity.items.get(activity.items.size() - 1).id);
        activity.loadType = 1;
        activity.requesting = true;
        NearbyTeacherRequest request = new NearbyTeacherRequest(activity.context, activity.handler, activity.cityCode,
                activity.category, "20", activity.lastId + "",
                activity.loadType + "");
        request.execute();

    }

}
