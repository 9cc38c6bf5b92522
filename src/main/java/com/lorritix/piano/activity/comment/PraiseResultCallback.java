/*
 * Handles the reply to a praise request: on state "0" it confirms with a toast, locks the praise
 * image, switches to the praised icon and colour, and shows the count plus one; any other state
 * shows the server's own message as the toast.
 */
package com.lorritix.piano.activity.comment;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.violinstave.R;

import org.json.JSONException;
import org.json.JSONObject;

    class PraiseResultCallback implements ResponseCallback {
        final SysytemTeacherActivity teacherActivity;

        PraiseResultCallback(SysytemTeacherActivity teacherActivity) {
            this.teacherActivity = teacherActivity;
        }

        @Override
        public void onSuccess(Object tag, JSONObject result) {
            String state;
            String msg;
            try {
                state = result.getString("state");
                // The message is read before the state is checked, so a reply without it throws
                // even on success and leaves the praise controls untouched apart from the logged
                // trace.
                msg = result.getString("message");
                if (state.equals("0")) {
                    Toast.makeText(teacherActivity.context, "点赞成功",
                            Toast.LENGTH_SHORT).show();
                    teacherActivity.praiseImage.setFocusable(false);
                    teacherActivity.praiseImage.setClickable(false);
                    teacherActivity.praiseCountView.setTextColor(teacherActivity.getResources()
                            .getColor(R.color.praisetextpressdown));
                    Drawable drawable = teacherActivity
                            .getResources()
                            .getDrawable(
                                    R.drawable.teacher_video_praise_off);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    teacherActivity.praiseImage
                            .setImageResource(R.drawable.teacher_video_praise_off);
                    // The new count comes from the stored praiseCount string, not from the
                    // displayed text; e.g. a stored "12" shows "13".
                    teacherActivity.praiseCountView.setText(""
                            + (Integer.parseInt(teacherActivity.praiseCount) + 1));
                } else {
                    Toast.makeText(teacherActivity.context, msg,
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Object tag, int statusCode) {
            Toast.makeText(teacherActivity.context, "网络不正常", Toast.LENGTH_LONG)
                    .show();
        }
    }
