/*
 * Applies comment search results, delivered through this Handler, to SearchCommentActivity.
 * Message 34 carries the page list in obj and the page number it was requested for in arg1. The
 * empty view is hidden and the list shown before the page check, but only a reply whose arg1
 * matches pageIndex changes commentList. A first-page load replaces the list and a load-more
 * appends to it. The footer then shows "loaded all" or hides, depending on how short the page was.
 */
package com.lorritix.piano.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class SearchCommentHandler extends Handler {
    final SearchCommentActivity activity;

    SearchCommentHandler(SearchCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 获取评论列表
        if (msg.what == 34) {
            activity.resultList = (List) msg.obj;
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // If pageIndex was reset to 1 by a new search while a page-2 reply was in flight, that
            // reply's arg1 of 2 no longer matches and its items are dropped.
            if (activity.pageIndex == msg.arg1) {
                if (activity.resultList != null) {
                    // 如果从第一页加载，并且结果为空，则显示空对应的内容
                    if (msg.arg1 == 1 && activity.resultList.size() == 0) {
                        activity.listView.setVisibility(View.GONE);
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                    // 如果是加载第一页，则先把列表清空
                    if (!activity.isLoadingMore) {
                        activity.commentList.clear();
                    }
                    activity.commentList.addAll(activity.resultList);
                } else {
                    // 如果从第一页加载就为空，直接显示空对应的页面
                    if (!activity.isLoadingMore) {
                        activity.commentList.clear();
                        activity.listView.setVisibility(View.GONE);
                        activity.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                activity.adapter.notifyDataSetChanged();

                // 如果不是加载更多,ListView滚动到头部
                if (!activity.isLoadingMore) {
                    activity.listView.setSelectionAfterHeaderView();
                }

                // 控制是否显示加载更多按钮
                if (activity.resultList != null && activity.resultList.size() < activity.pageSize) {
                    if (activity.resultList.size() > 8 || activity.isLoadingMore) {
                        activity.footerView.setVisibility(View.VISIBLE);
                        activity.footerText.setText("已加载全部");
                        activity.footerProgress.setVisibility(View.GONE);
                    } else {
                        activity.footerView.setVisibility(View.GONE);
                    }
                } else {
                    // 否则让“加载更多”消失
                    activity.footerView.setVisibility(View.GONE);
                }
                // Reset only when the reply matches pageIndex, so a stale reply leaves a pending
                // load-more flag set.
                activity.isLoadingMore = false;
            }
        }
    }

}
