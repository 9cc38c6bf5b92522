/*
 * Sends a signed DelSelfRecord request that removes one recorded video for an account. videoId
 * goes out under the key recordid, time is the current Unix time in whole seconds, and sign is
 * computed last over every other entry.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DeleteRecordRequest extends NetworkRequest {

    public void deleteRecord(String accountId, String token, String videoId) {
        String url = "http://api.example/v1/RecordVideo/DelSelfRecord";
        Map<String, String> params = new HashMap<String, String>();
        long time = Calendar.getInstance().getTimeInMillis() / 1000;
        params.put("recordid", videoId);
        params.put("accountid", accountId);
        params.put("token", token);
        params.put("fun", "DelSelfRecord");
        params.put("time", time + "");
        params.put("sign", SignUtil.signParams(params));
        post(url, params, this);
    }
}
