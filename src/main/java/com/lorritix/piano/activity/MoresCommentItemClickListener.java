/*
 * Item click listener for MoresCommentActivity's list. It accepts taps, but its method body
 * performs no action.
 */
package com.lorritix.piano.activity;

import android.view.View;
import android.widget.AdapterView;

class MoresCommentItemClickListener implements AdapterView.OnItemClickListener {
    final MoresCommentActivity activity;

    MoresCommentItemClickListener(MoresCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
