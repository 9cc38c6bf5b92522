/*
 * Applies the praise state fetched for the teacher screen: state "0" locks the praise image and
 * shows it in its praised form, state "-3" calls AccountSaver.logout2, and any other state or a
 * failed request leaves the praise control as it is.
 */
package com.lorritix.piano.activity.comment;

import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.database.AccountSaver;
import com.lorritix.violinstave.R;

import org.json.JSONException;
import org.json.JSONObject;

    class PraiseStateCallback implements ResponseCallback {
        final SysytemTeacherActivity teacherActivity;

        PraiseStateCallback(SysytemTeacherActivity teacherActivity) {
            this.teacherActivity = teacherActivity;
        }

        @Override
        public void onSuccess(Object tag, JSONObject result) {
            String state;
            try {
                // Only the state field is read; a reply without it throws JSONException, which is
                // just logged.
                state = result.getString("state");
                if (state.equals("0")) {
                    teacherActivity.praiseImage.setFocusable(false);
                    teacherActivity.praiseImage.setClickable(false);
                    teacherActivity.praiseImage
                            .setImageResource(R.drawable.teacher_video_praise_off);
                    teacherActivity.praiseCountView.setTextColor(teacherActivity.getResources()
                            .getColor(R.color.praisepressdown));
                } else if (state.equals("-3")) {
                    AccountSaver.logout2();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Object tag, int statusCode) {
        }
    }
