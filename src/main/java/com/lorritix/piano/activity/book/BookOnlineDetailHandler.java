/*
 * Receives the online stave list for BookOnlineDetailActivity under code 3 and binds it to the
 * list view through a new StaveListAdapter.
 */
package com.lorritix.piano.activity.book;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.adapter.StaveListAdapter;

import java.util.ArrayList;
import java.util.List;

class BookOnlineDetailHandler extends Handler {
    BookOnlineDetailHandler(BookOnlineDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        if(message.what == 3) {
            activity.staveList = (List)message.obj;
            // A null list is replaced by an empty one and a toast is shown, but no adapter is set,
            // so the view keeps its earlier contents.
            if(activity.staveList == null) {
                activity.staveList = new ArrayList();
                Toast.makeText(activity.context, "\u7F51\u7EDC\u4E0D\u6B63\u5E38", Toast.LENGTH_SHORT).show();
            } else {
                activity.staveAdapter = new StaveListAdapter(activity.context, activity.staveList);
                activity.staveListView.setAdapter(activity.staveAdapter);
            }
        }
    }

    final BookOnlineDetailActivity activity;
}
