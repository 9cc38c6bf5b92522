/*
 * Turns pull-to-refresh gestures into media-list requests for the activity's current tab
 * (mediaQuery 1 or 2) and type (1 or 2). Each of the four combinations keeps its own count on the
 * activity. Refresh sends that count unchanged, while load-more first raises it by 10 and then
 * sends the larger value. Both always send 1 as the second argument. Combinations outside 1 and 2
 * send no request.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.views.PullRefreshListener;
import com.lorritix.piano.views.PullToRefreshLayout;

public class MediaPullRefreshListener implements PullRefreshListener {
    final MediaScrollViewActivity activity;

    public MediaPullRefreshListener(MediaScrollViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        if (activity.mediaQuery == 1) {
            if (activity.currentType == 1) {
                // Refresh sends the existing count unchanged, so a count already raised to 30 by
                // load-more is sent as 30 again. Refresh passes the boolean pair true, false,
                // where load-more passes true, true.
                activity.requestMediaList(
                        activity.currentType + "", 1,
                        activity.query1Type1Count, true, false,
                        activity.mediaQuery, activity.modeRefresh);
            } else if (activity.currentType == 2) {
                activity.requestMediaList(
                        activity.currentType + "", 1,
                        activity.query1Type2Count, true, false,
                        activity.mediaQuery, activity.modeRefresh);
            }
        } else if (activity.mediaQuery == 2) {
            if (activity.currentType == 1) {
                activity.requestMediaList(
                        activity.currentType + "", 1,
                        activity.query2Type1Count, true, false,
                        activity.mediaQuery, activity.modeRefresh);
            } else if (activity.currentType == 2) {
                activity.requestMediaList(
                        activity.currentType + "", 1,
                        activity.query2Type2Count, true, false,
                        activity.mediaQuery, activity.modeRefresh);
            }
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        if (activity.mediaQuery == 1) {
            if (activity.currentType == 1) {

                // The count is raised by 10 before the request, so 10 becomes 20. It stays raised
                // even if the request later fails, because onFailure does not touch it.
                activity.query1Type1Count = activity.query1Type1Count + 10;

                activity.requestMediaList(
                        activity.currentType + "", 1,
                        activity.query1Type1Count, true, true,
                        activity.mediaQuery, activity.modeLoadMore);
            } else if (activity.currentType == 2) {

                activity.query1Type2Count = activity.query1Type2Count + 10;

                activity.requestMediaList(
                        activity.currentType + "", 1,
                        activity.query1Type2Count, true, true,
                        activity.mediaQuery, activity.modeLoadMore);
            }
        } else if (activity.mediaQuery == 2) {
            if (activity.currentType == 1) {

                activity.query2Type1Count = activity.query2Type1Count + 10;

                activity.requestMediaList(
                        activity.currentType + "", 1,
                        activity.query2Type1Count, true, true,
                        activity.mediaQuery, activity.modeLoadMore);
            } else if (activity.currentType == 2) {

                activity.query2Type2Count = activity.query2Type2Count + 10;

                activity.requestMediaList(
                        activity.currentType + "", 1,
                        activity.query2Type2Count, true, true,
                        activity.mediaQuery, activity.modeLoadMore);
            }
        }
    }

}
