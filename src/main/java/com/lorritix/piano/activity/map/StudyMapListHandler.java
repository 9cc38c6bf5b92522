/*
 * Merges nearby-teacher results into the two lists of StudyMapActivity. A message with what 20
 * carries a List<ItemInfo2> in obj. arg1 13 routes it to items, listView and adapter, and arg1 14
 * routes it to the second* counterparts. The shared loadType set by the listeners decides how rows
 * merge: 1 appends them after existing rows, 2 puts them in front. A refreshing flag replaces the
 * adapter. The first item's state picks the outcome: "0" merges, "1" sets an end footer and
 * toasts, and anything else only toasts.
 */
package com.lorritix.piano.activity.map;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.adapter.MapItemAdapter;
import com.lorritix.piano.model.ItemInfo2;

import java.util.List;

class StudyMapListHandler extends Handler {
    final StudyMapActivity activity;

    StudyMapListHandler(StudyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 20 && msg.arg1 == 13) {
            // The cast is unchecked: obj must be a List<ItemInfo2> or null. The list is also kept
            // on the activity as responseItems.
            activity.responseItems = (List<ItemInfo2>) msg.obj;

            // A null list means no data. A pending refresh is closed, an empty list gets footer
            // state 4, and a load-more on a non-empty list restores footer 0.
            if (activity.responseItems == null) {
                //没有数据
                if (activity.loadType == 2) {
                    activity.listView.finishLoadMore();
                }
                if (activity.items.size() == 0) {
                    activity.listView.setFooterState(4);
                } else if (activity.items.size() != 0 && activity.loadType == 1) {

                    activity.listView.setFooterState(0);
                }
                //有数据
            } else if (activity.responseItems.size() > 0) {
                // The adapter receives the current latitude and longitude before any row changes.
                activity.adapter.setLocation(activity.latitude, activity.longitude);
                // Only the first item's state is checked, and it applies to the whole batch.
                if (activity.responseItems.get(0).state.equals("0")) {

                    //加载更多
                    if (activity.loadType == 1 && !activity.refreshing) {

                        // Load-more appends the new page after the existing rows; for example, 20
                        // rows plus a page of 20 gives 40 in order.
                        activity.items.addAll(activity.responseItems);

                        activity.listView.setFooterState(0);
                        activity.adapter.notifyDataSetChanged();
                        //刷新
                    } else if (activity.loadType == 2 && !activity.refreshing) {
                        // Refresh appends the old rows to the response, then replaces items with
                        // the combined list, so old [A, B] and response [C] become [C, A, B].
                        // Appending before clearing matters, because clearing items first would
                        // lose the old rows.
                        activity.responseItems.addAll(activity.items);

                        activity.items.clear();

                        activity.items.addAll(activity.responseItems);

                        activity.adapter.notifyDataSetChanged();
                        activity.listView.finishLoadMore();


                    }
                    // When refreshing is set, neither branch above ran, so this block does the
                    // only merge. It uses the same new-first order and also clears the shared
                    // loadingMore flag. responseItems ends up holding the merged rows too.
                    if (activity.refreshing) {

                        activity.listView.finishLoadMore();
                        activity.loadingMore = false;

                        activity.responseItems.addAll(activity.items);


                        activity.items.clear();

                        activity.items.addAll(activity.responseItems);

                        // A new adapter is built over items and installed on the list, so code
                        // that still holds the previous adapter no longer drives this view.
                        activity.adapter = new MapItemAdapter(activity.context, activity.items, activity.latitude, activity.longitude);

                        activity.listView.setLoadMoreAdapter(activity.adapter);

                        activity.listView.finishLoadMore();
                        activity.adapter.notifyDataSetChanged();
                        activity.listView.setFooterState(0);
                        activity.refreshing = false;

                    }

                } else if (activity.responseItems.get(0).state.equals("1")) {
                    // State "1": a pending refresh is closed. With no rows the footer goes to 4;
                    // with rows during a load-more it goes to 3. The server message is toasted in
                    // both cases, and refreshing is cleared either way.
                    if (activity.loadType == 2) {
                        activity.listView.finishLoadMore();
                    }
                    if (activity.items.size() == 0) {

                        activity.listView.setFooterState(4);

                        Toast.makeText(activity.context, activity.responseItems.get(0).message, Toast.LENGTH_SHORT).show();

                    } else if (activity.items.size() != 0 && activity.loadType == 1) {

                        activity.listView.setFooterState(3);

                        Toast.makeText(activity.context, activity.responseItems.get(0).message, Toast.LENGTH_SHORT).show();

                    }
                    activity.refreshing = false;

                } else {
                    // Any other state only toasts; the footer and the refreshing flag keep their
                    // values.
                    Toast.makeText(activity.context, activity.responseItems.get(0).message, Toast.LENGTH_SHORT).show();
                }
            }

        }

        // Second list: same flow using the second* fields. loadType and loadingMore are shared
        // with the first list, so whichever listener ran last decides how this batch is merged.
        if (msg.what == 20 && msg.arg1 == 14) {
            activity.secondResponseItems = (List<ItemInfo2>) msg.obj;

            if (activity.secondResponseItems == null) {
                //没有数据
                if (activity.secondItems.size() == 0) {
                    activity.secondListView.setFooterState(4);
                } else if (activity.secondItems.size() != 0 && activity.loadType == 1) {

                    activity.secondListView.setFooterState(0);
                }
                if (activity.loadType == 2) {
                    activity.secondListView.finishLoadMore();
                }
                //有数据
            } else if (activity.secondResponseItems.size() > 0) {
                activity.secondAdapter.setLocation(activity.latitude, activity.longitude);
                // The first item's state again governs the whole batch, with "0" merging and "1"
                // marking the end.
                if (activity.secondResponseItems.get(0).state.equals("0")) {
                    //加载更多
                    if (activity.loadType == 1 && !activity.secondRefreshing) {
                        activity.secondItems.addAll(activity.secondResponseItems);
                        activity.secondAdapter.notifyDataSetChanged();
                        activity.secondListView.setFooterState(0);

                        //刷新
                    } else if (activity.loadType == 2 && !activity.secondRefreshing) {
                        activity.secondResponseItems.addAll(activity.secondItems);

                        activity.secondItems.clear();

                        activity.secondItems.addAll(activity.secondResponseItems);

                        activity.secondAdapter.notifyDataSetChanged();
                        activity.secondListView.finishLoadMore();

                    }
                    // As with the first list, this block runs only when neither merge branch above
                    // did, and it installs a new secondAdapter over secondItems.
                    if (activity.secondRefreshing) {
                        activity.secondListView.finishLoadMore();
                        activity.loadingMore = false;

                        activity.secondResponseItems.addAll(activity.secondItems);


                        activity.secondItems.clear();

                        activity.secondItems.addAll(activity.secondResponseItems);

                        activity.secondAdapter = new MapItemAdapter(activity.context, activity.secondItems, activity.latitude, activity.longitude);
                        activity.secondListView.setLoadMoreAdapter(activity.secondAdapter);
                        activity.secondAdapter.notifyDataSetChanged();

                        activity.secondListView.finishLoadMore();
                        activity.secondListView.setFooterState(0);
                        activity.secondRefreshing = false;

                    }

                } else if (activity.secondResponseItems.get(0).state.equals("1")) {
                    if (activity.secondItems.size() == 0) {
                        activity.secondListView.setFooterState(4);
                        Toast.makeText(activity.context, activity.secondResponseItems.get(0).message, Toast.LENGTH_SHORT).show();

                    } else if (activity.secondItems.size() != 0 && activity.loadType == 1) {
                        activity.secondListView.setFooterState(3);
                        Toast.makeText(activity.context, activity.secondResponseItems.get(0).message, Toast.LENGTH_SHORT).show();

                    }
                    // Here the pending refresh is closed after the footer update. The outcome
                    // matches the first list.
                    if (activity.loadType == 2) {
                        activity.secondListView.finishLoadMore();
                    }
                    activity.secondRefreshing = false;

                } else {
                    Toast.makeText(activity.context, activity.secondResponseItems.get(0).message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
