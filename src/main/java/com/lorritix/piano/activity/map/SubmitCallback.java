/*
 * Completes an order submission for ConfirmOrderActivity. The submitting flag is cleared on every
 * outcome, including network failure. On state "0" the remark is shown and saved, the activity's
 * order list (orderParams) is extended and passed as "result" to ConfirmOrderSuccessActivity, and the current
 * screen closes. Other states toast the server message.
 */
package com.lorritix.piano.activity.map;

import android.content.Intent;
import android.widget.Toast;

import com.lorritix.piano.data.UserInfoManager;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

class SubmitCallback implements ResponseCallback {

    final ConfirmOrderActivity activity;

    SubmitCallback(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object tag, JSONObject msg) {
        // The flag is cleared before parsing, so even a malformed reply lets the user submit
        // again.
        activity.submitting = false;
        try {
            String state = msg.getString("state");
            String message = msg.getString("message");
            String data = msg.optString("data");
            // remark is optional, so a reply without it still completes the order on state "0".
            String remark = msg.optString("remark");

            if (state.equals("0")) {

                if (msg.has("remark")) {
                    activity.restGoldText.setText(remark + "，");

                    UserInfoManager userInfo = UserInfoManager.getInstance();
                    userInfo.setRemark(remark);
                }

                Intent intent = new Intent(activity.context, ConfirmOrderSuccessActivity.class);
                // Replaces the entry at index 5 with six appended values in a fixed order: reply
                // data, teaching way, count, price, note and the checkbox state. The list must hold
                // at least six entries, or remove throws and the catch drops the navigation.
                activity.orderParams.remove(5);
                activity.orderParams.add(data);
                activity.orderParams.add(activity.teachWay);
                activity.orderParams.add(activity.realCountEdit.getText().toString());
                activity.orderParams.add(activity.priceEdit.getText().toString());
                activity.orderParams.add(activity.commentEdit.getText().toString());
                activity.orderParams.add("" + activity.offLineCheck.isChecked());
                intent.putStringArrayListExtra("result", activity.orderParams);
                activity.context.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity.context, "数据异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Object tag, int statusCode) {
        Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
        activity.submitting = false;
    }
}
