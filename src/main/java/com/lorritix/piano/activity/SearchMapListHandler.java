/*
 * Shows map-list search results from message 23 in SearchMapListActivity. A null list means the
 * request failed, so only a toast is shown and the loading view is hidden. Otherwise the first
 * item's state field decides the outcome. A non-"0" state means no match, so the empty view quotes
 * the typed keyword. A first-page result replaces dataList under a new MapItemAdapter, and a
 * load-more result is appended, after which the list scrolls back to the saved selection.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorritix.piano.adapter.MapItemAdapter;
import com.lorritix.piano.model.ItemInfo2;

import java.util.List;

/**
 * 地图列表搜索结果
 */
class SearchMapListHandler extends Handler{

    final SearchMapListActivity activity;

    SearchMapListHandler(SearchMapListActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 搜索结果
        if (msg.what == 23) {
            activity.resultList = (List) (msg.obj);
            if (activity.resultList == null) {
                Toast.makeText(activity.context, "网络不正常!", Toast.LENGTH_SHORT).show();
                activity.loadingView.setVisibility(View.GONE);
            } else {
                // 没有匹配结果
                if (activity.resultList.size() > 0&&!((ItemInfo2) activity.resultList.get(0)).state.equals("0")) {
                    activity.loadingView.setVisibility(View.GONE);
                    if (!activity.isLoadingMore) {
                        activity.dataList.clear();
                        // On a first-page search the adapter is rebuilt over the cleared dataList
                        // so earlier results vanish. The current latitude and longitude are passed
                        // both to the constructor and through setLocation.
                        activity.adapter = new MapItemAdapter(
                                activity.context, activity.dataList,
                                activity.latitude, activity.longitude);
                        activity.adapter.setLocation(activity.latitude, activity.longitude);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.isLoadingMore = false;
                        return;
                    }
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.emptyText.setText("没有找到与"
                            + "\""
                            + activity.searchInput.getText()
                            .toString() + "\""
                            + "相关的信息");
                } else {
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);
                    // 加载第一页列表
                    if (!activity.isLoadingMore) {
                        activity.dataList.clear();
                        activity.dataList.addAll(activity.resultList);
                        activity.adapter = new MapItemAdapter(
                                activity.context, activity.dataList,
                                activity.latitude, activity.longitude);
                        activity.adapter.setLocation(activity.latitude, activity.longitude);
                        activity.listView.setAdapter(activity.adapter);
                    }// 加载更多列表
                    else {
                        activity.loadingView.setVisibility(View.GONE);
                        activity.dataList.addAll(activity.resultList);
                        activity.adapter.notifyDataSetChanged();
                        // selection is the position to restore after appending.
                        // SearchMapEditorListener sets it to 0 for every new search.
                        activity.listView.setSelection(activity.selection);
                        activity.isLoadingMore = false;
                    }
                }
            }
        }
    }
}
