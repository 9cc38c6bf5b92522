/*
 * Starts a fresh comment search when the keyboard action key is pressed in the search box. The
 * trimmed text becomes keyword, and an empty keyword only shows a prompt toast. Otherwise paging
 * is reset to page 1 and the request is sent with type, page and size passed as strings.
 */
package com.lorritix.piano.activity;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

class SearchCommentEditorListener implements TextView.OnEditorActionListener{

    final SearchCommentActivity activity;

    SearchCommentEditorListener(SearchCommentActivity searchCommentActivity){
        this.activity = searchCommentActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
        activity.keyword = activity.searchInput.getText().toString().trim();
        if ("".equals(activity.keyword)) {
            Toast.makeText(activity.context, "请输入搜索内容", Toast.LENGTH_SHORT)
                    .show();
        } else {
            activity.pageIndex = 1;
            activity.isLoadingMore = false;
            activity.searchRequest.search(activity.keyword, activity.searchType
                    + "", activity.pageIndex + "", activity.pageSize
                    + "");
        }
        // Returning true consumes the editor action for both outcomes.
        return true;
    }
}
