/*
 * Fills the settings grid from message 36. A null list is replaced with an empty ArrayList so
 * RecommendGridAdapter always receives a list. A new adapter is set on the grid for every such
 * message.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.adapter.RecommendGridAdapter;

import java.util.ArrayList;
import java.util.List;

class SettingListHandler extends Handler {

    final SettingActivity activity;

    SettingListHandler(SettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        //接收列表数据 更新ui
        if (msg.what == 36) {
            activity.itemList = (List) (msg.obj);
            if (activity.itemList == null) {
                activity.itemList = new ArrayList<>();
            }

            RecommendGridAdapter adapter = new RecommendGridAdapter(activity.context,
                    activity.itemList);
            activity.gridView.setAdapter(adapter);
        }
    }
}
