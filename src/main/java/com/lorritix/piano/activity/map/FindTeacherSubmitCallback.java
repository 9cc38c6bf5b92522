/*
 * Handles the reply to a find-teacher submission. States "0" and "-17" take the same path: the six
 * choices and the activity's phone, real name, description and comment are copied into userInfo,
 * the three results are reset to "--", FindTeacherSuccessActivity is opened, and this screen
 * finishes. Any other state toasts the server message. A network failure toasts a fixed text, and
 * parse exceptions are dropped.
 */
package com.lorritix.piano.activity.map;

import android.content.Intent;
import android.widget.Toast;

import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONObject;

class FindTeacherSubmitCallback implements ResponseCallback {

    final FindTeacherActivity activity;

    FindTeacherSubmitCallback(FindTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object tag, JSONObject msg) {
        try {
            String state = msg.getString("state");
            // Only state and message are read, so a reply without a data key can still succeed.
            String message = msg.getString("message");

            if (state.equals("0")) {

                // The choices come from static fields of FindTeacherActivity, while the other
                // values come from this instance. The saved choices are therefore whatever those
                // statics last held.
                activity.userInfo.setFirstChoice(FindTeacherActivity.teachWay);
                activity.userInfo.setSecondChoice(FindTeacherActivity.teachPrice);
                activity.userInfo.setThirdChoice(FindTeacherActivity.teacherGender);
                activity.userInfo.setFourthChoice(FindTeacherActivity.teachExperience);
                activity.userInfo.setFifthChoice(FindTeacherActivity.teacherType);
                activity.userInfo.setSixthChoice(FindTeacherActivity.teachDegree);
                activity.userInfo.setPhone(activity.phone);
                activity.userInfo.setRealName(activity.realName);
                activity.userInfo.setDescription(activity.description);
                activity.userInfo.setComment(activity.comment);
                // Resetting the results to the placeholder "--" leaves no earlier outcome on
                // userInfo after a new submission.
                activity.userInfo.setFirstResult("--");
                activity.userInfo.setSecondResult("--");
                activity.userInfo.setThirdResult("--");

                Intent intent = new Intent(activity.context, FindTeacherSuccessActivity.class);
                activity.context.startActivity(intent);
                activity.finish();
            } else if (state.equals("-17")) {

                activity.userInfo.setFirstChoice(FindTeacherActivity.teachWay);
                activity.userInfo.setSecondChoice(FindTeacherActivity.teachPrice);
                activity.userInfo.setThirdChoice(FindTeacherActivity.teacherGender);
                activity.userInfo.setFourthChoice(FindTeacherActivity.teachExperience);
                activity.userInfo.setFifthChoice(FindTeacherActivity.teacherType);
                activity.userInfo.setSixthChoice(FindTeacherActivity.teachDegree);
                activity.userInfo.setPhone(activity.phone);
                activity.userInfo.setRealName(activity.realName);
                activity.userInfo.setDescription(activity.description);
                activity.userInfo.setComment(activity.comment);
                activity.userInfo.setFirstResult("--");
                activity.userInfo.setSecondResult("--");
                activity.userInfo.setThirdResult("--");

                Intent intent = new Intent(activity.context, FindTeacherSuccessActivity.class);
                activity.context.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity.context, message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Unlike the success paths, a failure leaves the activity open so the user can submit again.
     */
    @Override
    public void onFailure(Object tag, int statusCode) {
        Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT).show();
    }
}
