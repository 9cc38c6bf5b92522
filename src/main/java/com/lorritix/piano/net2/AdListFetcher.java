/*
 * Fetches the banner ad list from the server, mirrors it into the local gallery table, and tells
 * the caller's Handler the outcome. loadAdList builds and signs the request, then posts it with
 * this object as both token and callback, so the base class later calls onSuccess or onFailure.
 * Depending on the state field, onSuccess replaces, clears or leaves the stored gallery, and it
 * always posts a what-37 message carrying that state. onFailure only shows a short toast.
 */
package com.lorritix.piano.net2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.piano.database.GalleryDao;
import com.lorritix.piano.model.BannerInfo;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.SignUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListFetcher extends NetworkRequest implements ResponseCallback {

    private Context context;
    private Handler handler;
    public AdListFetcher(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Registers this instance so the responses to post come back to onSuccess and onFailure
        // here.
        setCallback(this);

    }

    @Override
    public void onFailure(Object token, int errorCode) {
        Toast.makeText(context, "网络不正常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object token, JSONObject object) {
        String state = null;
        try {
            state = object.getString("state");
            ArrayList<BannerInfo> list = new ArrayList<>();
            if (state.equals("0")) {
                String data = object.getString("data");
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    BannerInfo bannerInfo = new BannerInfo();
                    bannerInfo.setTitleImage(obj.getString("TitleImg"));
                    bannerInfo.setHtmlLink(obj.getString("HtmlLink"));
                    bannerInfo.setAdType(obj.getString("AdType"));
                    bannerInfo.setTitle(obj.getString("Title"));
                    list.add(bannerInfo);
                }
                // Clearing and saving run only after every item has parsed; a missing key in any
                // item throws before this point, so the previous gallery stays as it was.
                new GalleryDao(context).clearGalleryItems();
                new GalleryDao(context).saveGalleryItems(list);
            } else if (state.equals("1")) {
                new GalleryDao(context).clearGalleryItems();
            } else {
                Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = new Message();
        message.what = 37;
        message.obj = state;
        // This message is sent even after a JSONException; obj is null when the state key itself
        // was missing.
        handler.sendMessage(message);
    }

    public void loadAdList() {
        Map<String, String> params = new HashMap<>();
        long timestamp = Calendar.getInstance().getTimeInMillis() / 1000l;
        params.put("fun", "List");
        params.put("platform", "3");
        params.put("time", "" + timestamp);
        // The signature covers only fun, platform and time, and sign is added afterwards so it is
        // never part of its own input; time is in seconds, e.g. 1700000000123 ms becomes
        // 1700000000.
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);
        post("http://api.service.example/v1/AD/List", params, this);
    }

}
