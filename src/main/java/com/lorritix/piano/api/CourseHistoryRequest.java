/*
 * Requests the signed course history for the stored account and device, filtered by an isFinish
 * flag, and parses the reply into a list of MediaInfo objects sent to the Handler with what = 0.
 * The token and account id are read from the PreferenceStore singleton when the call is made, so
 * they must already be stored there. A network failure is reported with what = -1 and a null obj.
 * A non-zero state shows the server's message and still delivers an empty list.
 */
package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.MediaInfo;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseHistoryRequest extends NetworkRequest implements ResponseCallback {

    private Context context;
    private Handler handler;

    public CourseHistoryRequest(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Registering this object routes the base class's responses to the two callbacks below.
        setCallback(this);
    }

    public void requestHistory(int isFinish) {
        String url = "http://api.example/v1/Course/History";
        long time = Calendar.getInstance().getTimeInMillis() / 1000L;

        Map<String, String> params = new HashMap<String, String>();
        params.put("fun", "History");
        params.put("token", PreferenceStore.getInstance().getToken());
        params.put("accountid", PreferenceStore.getInstance().getAccountId());
        params.put("mechineid", PianoApp.deviceId);
        params.put("isFinish", isFinish + "");
        params.put("time", time + "");
        params.put("sign", SignUtil.signParams(params));
        post(url, params, null);
    }

    @Override
    public void onFailure(Object aTag, int aCode) {
        Message msg = new Message();
        msg.what = -1;
        msg.obj = null;
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Object aTag, JSONObject aJSONObject) {
        List<MediaInfo> mediaInfos = new ArrayList<MediaInfo>();
        MediaInfo mediaInfo;
        try {
            String state = aJSONObject.getString("state");
            if (state.equals("0")) {
                // data is read as a string and then parsed again as a JSON array. A data value
                // that is not array text throws and ends in the catch.
                String datas = aJSONObject.getString("data");
                JSONArray jsonArray = new JSONArray(datas);
                JSONObject object;
                for (int i = 0; i < jsonArray.length(); i++) {
                    object = jsonArray.getJSONObject(i);
                    mediaInfo = new MediaInfo();

                    // Each record must carry all eleven keys read here. One missing key throws and
                    // discards the whole list, not just that record.
                    mediaInfo.setUrl(object.getString("Name"));
                    mediaInfo.setTitle(object.getString("PhoneNo"));
                    mediaInfo.setCover(object.getString("Address"));
                    mediaInfo.setDuration(object.getString("Avatar"));

                    mediaInfo.setSize(object.getString("Total"));
                    mediaInfo.setFormat(object.getString("Remander"));
                    mediaInfo.setQuality(object.getString("Arrange"));
                    mediaInfo.setTags(object.getString("StartDate"));
                    mediaInfo.setDescription(object.getString("AccountID"));
                    mediaInfo.setAuthor(object.getString("MaxPrice"));
                    mediaInfo.setDate(object.getString("MinPrice"));
                    mediaInfos.add(mediaInfo);
                }

            } else {
                // A non-zero state shows the server's message and leaves mediaInfos empty rather
                // than null.
                Toast.makeText(context, aJSONObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A parse error shows a toast and sends null. The Handler tells a parse failure (null)
            // apart from no records or a rejected state (empty list).
            Toast.makeText(context, "网络解析错误", Toast.LENGTH_SHORT).show();
            mediaInfos = null;
        }
        Message msg = new Message();
        msg.what = 0;
        msg.obj = mediaInfos;
        handler.sendMessage(msg);
    }

}
