/*
 * Opens the detail screen for a tapped map search result. Items whose type is "1" go to
 * MusicDetailActivity and all others go to TeacherDetailActivity. The tapped ItemInfo2 is handed
 * over through GlobalData.setPayload rather than as an intent extra, so the payload is set before
 * startActivity runs.
 */
package com.lorritix.piano.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorritix.piano.activity.map.TeacherDetailActivity;
import com.lorritix.piano.model.ItemInfo2;
import com.lorritix.piano.transfer.GlobalData;

class SearchMapItemClickListener implements AdapterView.OnItemClickListener {

    final SearchMapListActivity activity;

    SearchMapItemClickListener(SearchMapListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        if (((ItemInfo2) activity.dataList.get(position)).type.equals("1")) {
            intent.setClass(activity.context, MusicDetailActivity.class);
        } else {
            intent.setClass(activity.context, TeacherDetailActivity.class);
            // 老师id
            intent.putExtra("taccountid", "");
        }
        GlobalData.setPayload(activity.dataList.get(position));
        activity.startActivity(intent);
    }
}
