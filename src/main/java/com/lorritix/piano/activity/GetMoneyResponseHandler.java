/*
 * Handles the reply to a withdrawal request. Both outcomes first dismiss the shared progress
 * dialog. On any reply that reaches onSuccess it saves the Alipay account and name typed on the
 * activity. State "0" then stores the reply's remark through setGoldBean, confirms with a toast
 * and closes the screen. Other states show the server's message.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GetMoneyResponseHandler implements ResponseCallback {
    final GetMoneyActivity activity;

    GetMoneyResponseHandler(GetMoneyActivity getmoneyactivity) {
        super();
        activity = getmoneyactivity;
    }

    @Override
    public void onFailure(Object obj, int i) {
        DialogUtil.dismissDialog();
        Toast.makeText(activity.context, "网络不正常！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object obj, JSONObject jsonobject) {
        DialogUtil.dismissDialog();
        // These saves happen before state is checked, so the account details are kept even when
        // the server rejects the withdrawal.
        PreferenceStore.getInstance().setAlipayAccount(activity.alipayAccount);
        PreferenceStore.getInstance().setAlipayAccountName(activity.alipayName);
        try {
            String s = jsonobject.getString("state");
            String s1 = jsonobject.getString("message");
            // All three keys must be present. A missing one throws JSONException, which is only
            // printed, so no toast appears and the screen stays open.
            String s2 = jsonobject.getString("remark");
            if (s.equals("0")) {
                PreferenceStore.getInstance().setGoldBean(s2);
                Toast.makeText(activity.context, "提现请求发送成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity.context, s1, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
