/*
 * Handles the reply to a user-info request made from ConfirmOrderActivity. On state "0" the data
 * field is parsed into BasicInfo, its values are copied into the UserInfoManager singleton, and
 * the real name, phone and address views are filled and made visible. Any other state toasts the
 * server message. Network failures and parse exceptions leave both the singleton and the views
 * unchanged.
 */
package com.lorritix.piano.activity.map;

import android.view.View;
import android.widget.Toast;

import com.lorritix.piano.data.UserInfoManager;
import com.lorritix.piano.model.BasicInfo;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

class BalanceCallback implements ResponseCallback {

    final ConfirmOrderActivity activity;

    BalanceCallback(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object tag, JSONObject msg) {
        try {
            // State and message are read before state is checked, so a reply missing either of them
            // throws here and is dropped by the empty catch; a missing data key reads as empty.
            String state = msg.getString("state");
            String message = msg.getString("message");
            String data = msg.optString("data");

            if (state.equals("0")) {
                BasicInfo basicInfo = BasicInfo.parse(data);

                if (basicInfo != null) {

                    UserInfoManager userInfo = UserInfoManager.getInstance();
                    userInfo.setId(basicInfo.getId());
                    // A null or the literal string "null" marks an absent value. Such a field is skipped in
                    // both the singleton and the view, and the view keeps whatever visibility it
                    // already had.
                    if (basicInfo.getRealName() != null && !basicInfo.getRealName().equals("null")) {
                        userInfo.setRealName(basicInfo.getRealName());
                        activity.contactNameText.setText(basicInfo.getRealName());
                        activity.contactNameText.setVisibility(View.VISIBLE);
                    }
                    if (basicInfo.getPhone() != null && !basicInfo.getPhone().equals("null")) {
                        userInfo.setPhone(basicInfo.getPhone());
                        activity.contactPhoneText.setText(basicInfo.getPhone());
                        activity.contactPhoneText.setVisibility(View.VISIBLE);
                    }
                    // The other value is only stored in the singleton; this screen has no view for
                    // it.
                    if (basicInfo.getOther() != null && !basicInfo.getOther().equals("null")) {
                        userInfo.setOther(basicInfo.getOther());
                    }
                    if (basicInfo.getAddress() != null && !basicInfo.getAddress().equals("null")) {
                        userInfo.setAddress(basicInfo.getAddress());
                        activity.contactAddressText.setText(basicInfo.getAddress());
                        activity.contactAddressText.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(Object tag, int statusCode) {

    }
}
