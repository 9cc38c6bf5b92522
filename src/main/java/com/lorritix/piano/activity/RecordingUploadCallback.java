/*
 * Handles the server reply to a recording upload for SaveMediaActivity. Both outcomes first
 * dismiss the progress indicator, notify any registered uploadCallback, and broadcast the
 * MyRecordActivity action so a record list can refresh. On state "0" the broadcast carries the
 * uploaded file name and the local recording file is deleted. On a network error or any other
 * state, the recording is stored as a pending local record and its file is renamed into the person
 * song folder for a later retry. The activity's static recordName, recordDuration and recordFile
 * are read here, so they must still describe this upload when the reply arrives.
 */
package com.lorritix.piano.activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.LocalRecordStore;
import com.lorritix.piano.net.ResponseCallback;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传录音的回调
 */
class RecordingUploadCallback implements ResponseCallback {

    final SaveMediaActivity activity;

    RecordingUploadCallback(SaveMediaActivity saveMediaActivity) {
        this.activity = saveMediaActivity;
    }

    @Override
    public void onFailure(Object url, int taskId) {
        activity.dismissProgress();
        Intent intent=new Intent("com.lorritix.piano.MyRecordActivity");
        intent.putExtra("NameString", "");
        activity.context.sendBroadcast(intent);
        Toast.makeText(activity.context, "网络不正常，请至待上传中重新上传", Toast.LENGTH_SHORT).show();
        // 回调通知
        if (activity.uploadCallback!=null){
            activity.uploadCallback.onComplete();
        }
        // Builds the nine-field row for LocalRecordStore.insertRecord in a fixed order: name, two
        // literal "null" strings, the mode (1 audio, 2 or 3 video), musicId, duration, score, record
        // time and extra.
        // onSuccess's failure branch builds the same row, so a change must be made in both places.
        ArrayList<String> list=new ArrayList<String>();
        list.add(SaveMediaActivity.recordName);
        list.add("null");
        list.add("null");
        list.add(activity.mode + "");
        list.add(activity.musicId);
        list.add(SaveMediaActivity.recordDuration+"");
        list.add(activity.recordScore+"");
        list.add(activity.getRecordTime());
        list.add(activity.getRecordExtra());
        new LocalRecordStore(activity.context).insertRecord(list);

        //操作文件改名
        Environment.getExternalStorageDirectory();
        // The target path appends "piano/song/person/" directly to externalFilesDir, then the
        // typed name and ".amr" (".mp4" for a video). For a typed name of abc, the path ends in
        // piano/song/person/abc.amr.
        File to=new File(PianoApp.externalFilesDir+"piano/song/person/"+activity.nameInput.getText().toString()+(activity.mode > 1 ? ".mp4" : ".amr"));
        SaveMediaActivity.recordFile.renameTo(to);
        activity.finish();
    }

    @Override
    public void onSuccess(Object url, JSONObject responseObject) {
        activity.dismissProgress();
        // 回调
        if (activity.uploadCallback!=null){
            activity.uploadCallback.onComplete();
        }
        try {
            // Only state "0" counts as success. Any other state takes the same pending-upload path
            // as onFailure, and uploadCallback has already been notified above, so it fires for both
            // outcomes.
            if (responseObject.getString("state").equals("0")) {
                Intent intent=new Intent("com.lorritix.piano.MyRecordActivity");
                intent.putExtra("NameString",activity.getFileName(activity.uploadFile.getPath()) );
                activity.context.sendBroadcast(intent);
                Toast.makeText(activity.context,"上传成功", Toast.LENGTH_SHORT).show();
                if(SaveMediaActivity.recordFile.exists()){
                    SaveMediaActivity.recordFile.delete();
                }
            }else {
                Intent intent=new Intent("com.lorritix.piano.MyRecordActivity");
                intent.putExtra("NameString", "");
                activity.context.sendBroadcast(intent);
                Toast.makeText(activity.context, "网络不正常，请至待上传中重新上传", Toast.LENGTH_SHORT).show();
                ArrayList<String> list=new ArrayList<String>();
                list.add(SaveMediaActivity.recordName);
                list.add("null");
                list.add("null");
                list.add(activity.mode + "");
                list.add(activity.musicId);
                list.add(SaveMediaActivity.recordDuration+"");
                list.add(activity.recordScore+"");
                list.add(activity.getRecordTime());
                list.add(activity.getRecordExtra());
                new LocalRecordStore(activity.context).insertRecord(list);

                //操作文件改名
                Environment.getExternalStorageDirectory();
                File to=new File(PianoApp.externalFilesDir+"piano/song/person/"+activity.nameInput.getText().toString()+(activity.mode > 1 ? ".mp4" : ".amr"));
                SaveMediaActivity.recordFile.renameTo(to);
            }
            // finish runs for both states, but a JSONException from a missing state key skips it
            // and leaves the activity open.
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
