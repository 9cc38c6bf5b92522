/*
 * Requests one page of an account's own recordings for a given book. The integer bookId, pageIndex
 * and pageSize are sent as decimal strings, together with the token and a Unix-seconds timestamp.
 * sign is added last, so it covers all the other entries.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class MyRecordRequest extends NetworkRequest {

    public void getMyRecords(String accountId, String token, int bookId, int pageIndex, int pageSize) {
        String url = "http://api.example//v1/RecordVideo/MyRecord";
        Map<String, String> params = new HashMap<String, String>();
        long time = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("time", time + "");
        params.put("accountid", accountId);
        params.put("token", token);
        params.put("bookid", bookId + "");
        params.put("pageindex", pageIndex + "");
        params.put("pagesize", pageSize + "");
        params.put("fun", "MyRecord");
        params.put("sign", SignUtil.signParams(params));
        post(url, params, this);
    }
}
