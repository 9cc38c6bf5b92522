/*
 * Handles the reply to a head image upload started from the settings screen. On state "0", the
 * reply's remark field is stored through PreferenceStore as the new head image URL and the
 * uploaded local file is deleted. Any other state, or a network error, shows a toast and keeps the
 * file. The file is given at construction, so each upload has its own callback.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.ResponseCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步请求回调  上传头像
 */
class SettingUploadCallback implements ResponseCallback {
    final SettingActivity activity;
    final File file;

    SettingUploadCallback(SettingActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onFailure(Object url, int taskId) {
        Toast.makeText(activity.context, "网络不正常", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onSuccess(Object url, JSONObject responseObject) {
        try {
            if (responseObject.getString("state").equals("0")) {
                String headImageUrl = responseObject
                        .getString("remark");
                PreferenceStore.getInstance().setHeadImageUrl(
                        headImageUrl);
                file.delete();
            } else {
                Toast.makeText(activity.context, "上传失败",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply without a state or remark key is only logged, with no toast, and the file is
            // kept.
            e.printStackTrace();
        }
    }
}
