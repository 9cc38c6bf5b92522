/*
 * Reacts to the server's reply to a collect toggle on the teacher screen: the reply's "data" value
 * picks which collect icon the shared collectImage shows, and a short toast confirms the change,
 * while a failed request only shows a network toast.
 */
package com.lorritix.piano.activity.comment;

import android.widget.Toast;

import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.violinstave.R;

import org.json.JSONException;
import org.json.JSONObject;

    class CollectResultCallback implements ResponseCallback {
        final SysytemTeacherActivity teacherActivity;

        CollectResultCallback(SysytemTeacherActivity teacherActivity) {
            this.teacherActivity = teacherActivity;
        }

        @Override
        public void onSuccess(Object tag, JSONObject result) {
            String data;
            try {
                // Android's getString also turns a JSON boolean into "true" or "false", so either
                // form matches below; a missing key throws and is only logged, leaving the icon
                // unchanged.
                data = result.getString("data");
                if (data.equals("true")) {
                    teacherActivity.collectImage
                            .setImageResource(R.drawable.uncollectselect);
                    Toast.makeText(teacherActivity.context, "收藏成功",
                            Toast.LENGTH_SHORT).show();
                } else if (data.equals("false")) {
                    teacherActivity.collectImage
                            .setImageResource(R.drawable.collectselect);
                    Toast.makeText(teacherActivity.context, "取消收藏",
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
