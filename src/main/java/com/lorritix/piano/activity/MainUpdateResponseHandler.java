/*
 * Checks the update-check reply and offers a new version. The nested "data" JSON supplies Link,
 * Name and Memo. State "1" shows a cancellable update dialog. State "2" shows one with no cancel
 * button whose back action runs the activity's exitCallback. Each of those two states also stores
 * the link and creates a DownloadTask, passing true for state "1" and false for state "2". Any
 * other state leaves the activity unchanged.
 */
package com.lorritix.piano.activity;

import android.widget.Toast;

import com.lorritix.piano.dialog.CallbackAlertDialog;
import com.lorritix.piano.dialog.DownloadTask;
import com.lorritix.piano.net.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MainUpdateResponseHandler implements ResponseCallback {
    final MainActivity activity;

    MainUpdateResponseHandler(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    public void onFailure(Object obj, int i) {
        Toast.makeText(activity.context, "\u7F51\u7EDC\u4E0D\u6B63\u5E38", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object obj, JSONObject jsonobject) {
        try {
            String s = jsonobject.getString("data");
            String s1 = jsonobject.getString("state");
            // "message" is read but not used later, and all three keys must exist or the
            // JSONException skips the whole update check.
            String s2 = jsonobject.getString("message");
            if (s.equals("")) ;
            // An empty or non-JSON data string makes this constructor throw JSONException, and the
            // catch ends handling without showing anything.
            JSONObject jsonobject1 = new JSONObject(s);
            String s3 = jsonobject1.getString("Link");
            String s4 = jsonobject1.getString("Name");
            String s5 = jsonobject1.getString("Memo");
            if (s1.equals("1")) {
                activity.updateUrl = s3;
                // The title is a fixed prefix plus "v" and Name, so a Name of 2.1 ends the title
                // with "v2.1".
                activity.updateDialog = new CallbackAlertDialog(activity.context, activity.downloadCallback, "发现新版本 v" + s4, s5);
                activity.updateDialog.show();
                // downloadTask is assigned after show(), so it exists only once this method
                // returns. MainDismissListener relies on it being set.
                activity.downloadTask = new DownloadTask(activity.context, activity.updateUrl, true);
            } else if (s1.equals("2")) {
                activity.updateUrl = s3;
                activity.updateDialog = new CallbackAlertDialog(activity.context, activity.downloadCallback, "发现新版本 v" + s4, s5);
                activity.updateDialog.hideCancelButton();
                activity.updateDialog.setBackCallback(activity.exitCallback);
                activity.updateDialog.show();
                activity.downloadTask = new DownloadTask(activity.context, activity.updateUrl, false);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
