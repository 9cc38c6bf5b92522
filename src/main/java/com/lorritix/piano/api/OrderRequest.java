/*
 * Holds two signed order calls. Both read the account id and token from the PreferenceStore
 * singleton at call time and tag the request with the device id and a fixed platform value.
 * getOrderDetail fetches one order and payOrder submits payment for one; neither parses a reply in
 * this class.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.piano.transfer.SignUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class OrderRequest extends NetworkRequest {

    public void getOrderDetail(String orderId, String type) {
        String url = "http://api.example/v1/GB/OrderDetail";
        PreferenceStore preferenceStore = PreferenceStore.getInstance();

        Map<String, String> params = new HashMap<String, String>();
        long time = Calendar.getInstance().getTimeInMillis() / 1000L;
        params.put("accountid", preferenceStore.getAccountId());
        params.put("token", preferenceStore.getToken());
        params.put("orderid", orderId);
        params.put("mechineid", PianoApp.deviceId);
        params.put("fun", "OrderDetail");
        // platform is the same fixed string in both calls and is included in the signature like
        // the other entries.
        params.put("platform", "3");
        params.put("type", type);
        params.put("time", time + "");
        params.put("sign", SignUtil.signParams(params));
        post(url, params, this);
    }

    /**
     * The no argument is sent under the key comment, and type under num. In getOrderDetail, type
     * is sent under its own key.
     */
    public void payOrder(String orderId, String no, String type) {
        String url = "http://api.example/v1/GB/PayOrder";
        PreferenceStore preferenceStore = PreferenceStore.getInstance();

        Map<String, String> params = new HashMap<String, String>();
        long time = Calendar.getInstance().getTimeInMillis() / 1000L;
        params.put("accountid", preferenceStore.getAccountId());
        params.put("token", preferenceStore.getToken());
        params.put("orderid", orderId);
        params.put("mechineid", PianoApp.deviceId);
        params.put("fun", "PayOrder");
        params.put("platform", "3");
        params.put("time", time + "");
        params.put("comment", no);
        params.put("num", type);
        params.put("sign", SignUtil.signParams(params));
        post(url, params, this);
    }
}
