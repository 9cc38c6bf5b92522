/*
 * Requests one page of an account's favorite recordings with a signed FavoriteList call. pageIndex
 * and pageSize are sent as decimal text; for example, page 2 of size 20 sends "2" and "20".
 * Because sign is computed after every other entry is put into the map, the signature covers them
 * all.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class FavoriteListRequest extends NetworkRequest {

    public void getFavoriteList(String accountId, String token, int pageIndex, int pageSize) {
        String url = "http://api.example/v1/RecordVideo/FavoriteList";
        long time = Calendar.getInstance().getTimeInMillis() / 1000L;
        Map<String, String> params = new HashMap<String, String>();
        params.put("fun", "FavoriteList");
        params.put("time", time + "");
        params.put("accountid", accountId);
        params.put("token", token);
        params.put("pageindex", pageIndex + "");
        params.put("pagesize", pageSize + "");
        params.put("sign", SignUtil.signParams(params));
        post(url, params, this);
    }
}
