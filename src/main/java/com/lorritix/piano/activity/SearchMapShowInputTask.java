/*
 * Opens the soft keyboard for the map search box when a Timer runs this task, fetching
 * InputMethodManager from the input's own context and calling showSoftInput with no flags.
 */
package com.lorritix.piano.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SearchMapShowInputTask extends TimerTask {
    final SearchMapListActivity activity;

    SearchMapShowInputTask(SearchMapListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.searchInput
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.searchInput, 0);
    }
}
