/*
 * Handles the server reply to an avatar upload. On state "0" it stores the returned image URL in
 * PreferenceStore and displays it. Otherwise it redisplays the previously stored URL and shows a
 * toast. The image loader and avatar view belong to PersonInfoActivity, and the local file is
 * deleted only on success.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.ResponseCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback implements ResponseCallback
{
    final PersonInfoActivity activity;
    final File avatarFile;
    
    AvatarUploadCallback(final PersonInfoActivity activity, final File avatarFile) {
        this.activity = activity;
        this.avatarFile = avatarFile;
    }
    
    @Override
    public void onFailure(final Object o, final int n) {
        // Redisplays the last stored avatar URL so the view matches the server-side image after a
        // network failure.
        this.activity.imageLoader.display(PreferenceStore.getInstance().getHeadImageUrl(), this.activity.avatarImage);
        Toast.makeText(this.activity.context, "\u7f51\u7edc\u4e0d\u6b63\u5e38", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onSuccess(final Object o, final JSONObject jsonObject) {
        try {
            if (jsonObject.getString("state").equals("0")) {
                // The "remark" field carries the new image URL; it is saved before display so
                // later screens read the same value.
                final String headImageUrl = jsonObject.getString("remark");
                PreferenceStore.getInstance().setHeadImageUrl(headImageUrl);
                this.activity.imageLoader.display(headImageUrl, this.activity.avatarImage);
                this.avatarFile.delete();
            }
            else {
                this.activity.imageLoader.display(PreferenceStore.getInstance().getHeadImageUrl(), this.activity.avatarImage);
                Toast.makeText(this.activity.context, "\u4e0a\u4f20\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        }
        catch (JSONException ex) {
            // A reply missing "state" or "remark" ends here: the view is left unchanged and no
            // toast is shown.
            ex.printStackTrace();
        }
    }
}
