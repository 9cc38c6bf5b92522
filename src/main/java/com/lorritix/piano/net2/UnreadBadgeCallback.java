/*
 * Parses the server message list the same way as the Handler-based callback, but the result
 * toggles the static MainActivity.unreadBadge view directly. Rows hold CreateDate followed by
 * content and ID pairs, and messageIds collects the ID and then the content of every message. The
 * badge is shown when nothing is stored locally or when the first fetched ID exceeds the first
 * stored ID. Otherwise it is shown only if the chat Login singleton is logged in with a positive
 * unread total, and hidden in every other case.
 */
package com.lorritix.piano.net2;

import android.view.View;

import com.lorritix.piano.activity.MainActivity;
import com.lorritix.piano.chat.Login;
import com.lorritix.piano.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UnreadBadgeCallback implements ResponseCallback {
    final MessageLoader loader;

    final ArrayList messageIds;

    final ArrayList dateGroups;

    final ArrayList rows;

    UnreadBadgeCallback(MessageLoader loader, ArrayList messageIds,
            ArrayList dateGroups, ArrayList rows) {
        this.loader = loader;
        this.messageIds = messageIds;
        this.dateGroups = dateGroups;
        this.rows = rows;

    }

    /**
     * On failure the badge keeps its current visibility.
     */
    @Override
    public void onFailure(Object tag, int code) {

    }

    @Override
    public void onSuccess(Object tag, JSONObject object) {

        try {
            JSONArray jsonArray = object.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                ArrayList dateGroup = new ArrayList();
                ArrayList row = new ArrayList();
                JSONObject obj = jsonArray.getJSONObject(i);
                String dateTime = obj.getString("CreateDate");
                row.add(dateTime);
                JSONArray jsonArray1 = obj.getJSONArray("MsgContents");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject obj1 = jsonArray1.getJSONObject(j);
                    String content = obj1.getString("Content");
                    String id = obj1.getString("ID");
                    row.add(content);
                    row.add(id);
                    messageIds.add(id);
                    messageIds.add(content);
                }
                dateGroups.add(messageIds);
                rows.add(row);
            }
            // Each row always starts with CreateDate, so this test passes whenever data had at
            // least one entry; an empty data array leaves the badge untouched.
            if (rows.size() > 0 && ((ArrayList) rows.get(0)).size() > 0) {
                ArrayList tempList = new ArrayList();
                tempList.add(((ArrayList) dateGroups.get(0)).get(0));
                tempList.add(((ArrayList) rows.get(0)).get(0));
                tempList.add(((ArrayList) dateGroups.get(0)).get(1));
                //开启消息
                if (this.loader.messages.size() > 0) {
                    // Parsed from the first stored entry; e.g. val 20 against a fetched ID of "20"
                    // is not smaller, so the chat unread count decides.
                    int val = Integer.parseInt((String) ((ArrayList)loader.messages.get(0)).get(0));
                    if (val < Integer.parseInt((String) ((ArrayList)rows.get(0)).get(2))) {
                        MainActivity.unreadBadge.setVisibility(View.VISIBLE);
                    } else {
                        // Even with no higher server ID, unread chat messages for a logged-in user
                        // still show the badge.
                        if (Login.getInstance().isLogin()
                                && Login.getInstance().getUnreadMsgCountTotal() > 0) {
                            MainActivity.unreadBadge.setVisibility(View.VISIBLE);
                        } else {
                            MainActivity.unreadBadge.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    MainActivity.unreadBadge.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
