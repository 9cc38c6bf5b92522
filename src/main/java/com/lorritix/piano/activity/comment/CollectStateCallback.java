/*
 * Shows the current collect state when the teacher screen asks for it: the reply's "data" value
 * picks the collect icon the same way CollectResultCallback does, but with no toast, and a failed
 * request leaves the icon as it was.
 */
package com.lorritix.piano.activity.comment;

import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.violinstave.R;

import org.json.JSONException;
import org.json.JSONObject;

    class CollectStateCallback implements ResponseCallback {
        final SysytemTeacherActivity teacherActivity;

        CollectStateCallback(SysytemTeacherActivity teacherActivity) {
            this.teacherActivity = teacherActivity;
        }

        @Override
        public void onSuccess(Object tag, JSONObject result) {
            String data;
            try {
                data = result.getString("data");
                // Any value other than "true" or "false" falls through and keeps whatever icon is
                // already set.
                if (data.equals("true")) {

                    teacherActivity.collectImage
                            .setImageResource(R.drawable.uncollectselect);
                } else if (data.equals("false")) {
                    teacherActivity.collectImage
                            .setImageResource(R.drawable.collectselect);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Object tag, int statusCode) {

        }
    }
