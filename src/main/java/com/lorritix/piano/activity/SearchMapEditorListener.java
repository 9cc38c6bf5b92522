/*
 * Starts a new map search when the keyboard action key is pressed. It hides the hint and takes the
 * raw text as keyword. If the keyword is non-empty, paging is reset to page 1 with the saved
 * selection at 0, and a SearchMapRequest for 20 items is sent. Its reply reaches activity.handler.
 */
package com.lorritix.piano.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.request.SearchMapRequest;

class SearchMapEditorListener implements TextView.OnEditorActionListener{

    final SearchMapListActivity activity;

    SearchMapEditorListener(SearchMapListActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
        activity.hintView.setVisibility(View.GONE);
        activity.keyword = activity.searchInput.getText().toString();
        // The text is not trimmed, so a keyword made only of spaces is still sent.
        if (!activity.keyword.equals("")) {
            activity.isLoadingMore = false;
            activity.pageIndex = 1;
            activity.selection = 0;
            SearchMapRequest request = new SearchMapRequest(
                    activity.context, activity.handler,
                    PianoApp.deviceId, activity.searchType, activity.keyword,
                    activity.pageIndex + "", "20");
            request.send();
        }
        return true;
    }
}
