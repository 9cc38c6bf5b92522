/*
 * Asks for the next page of the second list. It uses the last row of secondItems as secondLastId,
 * sets the shared loadType to 1, and sends a 20-row NearbyTeacherRequest whose reply goes to the
 * same activity.handler as the first list.
 */
package com.lorritix.piano.activity.map;

import com.lorritix.piano.api.NearbyTeacherRequest;
import com.lorritix.piano.views.LoadMoreListener;

class StudyMapSecondLoadMoreListener implements LoadMoreListener {
    final StudyMapActivity activity;

    StudyMapSecondLoadMoreListener(StudyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // With no rows, secondLastId keeps its previous value.
        if (activity.secondItems.size() >= 1)
            activity.secondLastId = Integer.parseInt(activity.secondItems.get(activity.secondItems.size() - 1).id);
        activity.loadType = 1;
        activity.requesting = true;
        NearbyTeacherRequest request = new NearbyTeacherRequest(activity.context, activity.handler, activity.cityCode,
                activity.category, "20", activity.secondLastId + "",
                activity.loadType + "");
        request.execute();

    }

}
