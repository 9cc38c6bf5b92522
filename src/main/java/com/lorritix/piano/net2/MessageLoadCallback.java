/*
 * Parses the server's message list into per-date rows and tells a Handler whether it has a message
 * ID above the first locally stored one. Each row is the group's CreateDate followed by content
 * and ID pairs, and every ID and content is also appended to the shared messageIds list. The first
 * row's first ID is compared with the loader's first stored entry. Empty local storage or a
 * smaller stored ID sends what 45; otherwise it sends 46.
 */
package com.lorritix.piano.net2;

import android.os.Handler;

import com.lorritix.piano.net.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageLoadCallback implements ResponseCallback {
    final MessageLoader loader;

    final ArrayList messageIds;

    final ArrayList dateGroups;

    final ArrayList rows;

    final Handler handler;

    MessageLoadCallback(MessageLoader loader, ArrayList messageIds,
            ArrayList dateGroups, ArrayList rows,
    Handler handler) {
        this.loader = loader;
        this.messageIds = messageIds;
        this.dateGroups = dateGroups;
        this.rows = rows;
        this.handler = handler;

    }

    /**
     * On failure nothing is sent to the Handler.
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
                // Row layout: index 0 is CreateDate, then content and ID alternate, so index 2 is
                // the first message's ID.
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
            if (rows.size() > 0 && ((ArrayList) rows.get(0)).size() > 2) {
                ArrayList tempList = new ArrayList();
                tempList.add(((ArrayList) dateGroups.get(0)).get(0));
                tempList.add(((ArrayList) rows.get(0)).get(0));
                tempList.add(((ArrayList) dateGroups.get(0)).get(1));
                //开启消息
                if (this.loader.messages.size() > 0) {
                    // Both sides must be integer text; e.g. stored "12" against fetched "15" gives
                    // 12 < 15 and sends 45. A non-numeric value throws NumberFormatException,
                    // which the JSONException handler does not catch.
                    if (Integer.parseInt((String) ((ArrayList) loader.messages.get(0)).get(0)) <
                            Integer.parseInt((String) ((ArrayList) rows.get(0)).get(2))) {
                        handler.sendEmptyMessage(45);
                    } else {
                        handler.sendEmptyMessage(46);
                    }
                } else {
                    handler.sendEmptyMessage(45);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
