/*
 * Fills FindTeacherActivity with the user's stored details. On state "0" the data field is parsed
 * into BasicInfo, its id and any values that are not "null" go into the UserInfoManager singleton,
 * and the real name and phone are also shown. Any other state toasts the server message; failures
 * and parse exceptions change nothing.
 */
package com.lorritix.piano.activity.map;

import android.view.View;
import android.widget.Toast;

import com.lorritix.piano.data.UserInfoManager;
import com.lorritix.piano.model.BasicInfo;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

class FindTeacherInfoCallback implements ResponseCallback {

    final FindTeacherActivity activity;

    FindTeacherInfoCallback(FindTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object tag, JSONObject msg) {
        try {
            // A reply missing state, message or data throws here and ends the handler with no UI
            // change.
            String state = msg.getString("state");
            String message = msg.getString("message");
            String data = msg.getString("data");

            if (state.equals("0")) {
                BasicInfo basicInfo = BasicInfo.parse(data);

                if (basicInfo != null) {
                    UserInfoManager userInfo = UserInfoManager.getInstance();
                    userInfo.setId(basicInfo.getId());
                    // The string "null" stands for a missing value and leaves both the singleton
                    // and the view untouched.
                    if (!basicInfo.getRealName().equals("null")) {
                        userInfo.setRealName(basicInfo.getRealName());
                        activity.realNameText.setText(basicInfo.getRealName());
                        activity.realNameText.setVisibility(View.VISIBLE);
                    }
                    if (!basicInfo.getPhone().equals("null")) {
                        userInfo.setPhone(basicInfo.getPhone());
                        activity.phoneText.setText(basicInfo.getPhone());
                        activity.phoneText.setVisibility(View.VISIBLE);
                    }
                    // The other value is kept only in the singleton; no view on this screen shows
                    // it.
                    if (!basicInfo.getOther().equals("null")) {
                        userInfo.setOther(basicInfo.getOther());
                    }
                    if (!basicInfo.getAddress().equals("null")) {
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
