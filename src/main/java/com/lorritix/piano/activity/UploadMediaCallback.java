/*
 * Handles the upload reply for a recording in SaveMediaActivity. On state "0" it deletes the local
 * file and broadcasts its display name. On any other state, or when the request fails, it
 * broadcasts an empty name, saves a pending-upload row in LocalRecordStore and moves the file into
 * the external song folder under the name typed in nameInput. Both paths call onUploadFinished
 * first and finish the activity, except when the reply lacks a state.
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

class UploadMediaCallback implements ResponseCallback {
	final SaveMediaActivity activity;

	UploadMediaCallback(SaveMediaActivity saveMediaActivity) {
		this.activity = saveMediaActivity;
	}

	@Override
	public void onFailure(Object o, int errorCode) {
		activity.onUploadFinished();
		Toast.makeText(activity.context, "网络不正常，请至待上传中重新上传", Toast.LENGTH_SHORT).show();

		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		Intent intentll = new Intent("com.lorritix.piano.MyRecordActivity");
		// An empty NameString is sent here, whereas a successful upload sends the file's display
		// name.
		intentll.putExtra("NameString", "");
		activity.context.sendBroadcast(intentll);

		// 保存为待上传记录
		ArrayList<String> items = new ArrayList<String>();
		items.add(SaveMediaActivity.userName);
		items.add(activity.title);// 歌名
		items.add(activity.filePath);// 文件路径
		items.add("0");// 文件状态
		items.add(activity.category);// 文件类别
		items.add(SaveMediaActivity.duration + "");// 时长
		items.add(activity.level + "");// 程度
		items.add(activity.getAccountId());

		items.add(activity.getTeacherId());

		LocalRecordStore store = new LocalRecordStore(activity.context);
		store.insertRecord(items);
		Environment.getExternalStorageDirectory();

		// The target is externalFilesDir plus piano/song/system/ and the typed name with .amr, so
		// "Etude" becomes piano/song/system/Etude.amr.
		File targetFile = new File(PianoApp.externalFilesDir + "piano/song/system/"
				+ activity.nameInput.getText().toString() + ".amr");

		SaveMediaActivity.recordFile.renameTo(targetFile);
		activity.finish();
	}

	@Override
	public void onSuccess(Object o, JSONObject resp) {

		activity.onUploadFinished();
		try {
			String state = resp.getString("state");
			if (state.equals("0")) {

				Intent intentll = new Intent("com.lorritix.piano.MyRecordActivity");
				// getPath still returns the same string after deletion, so the name broadcast is
				// that of the removed file.
				if (SaveMediaActivity.recordFile.exists()) {
					SaveMediaActivity.recordFile.delete();
				}
				intentll.putExtra("NameString", activity.toDisplayName(SaveMediaActivity.recordFile.getPath()));
				activity.context.sendBroadcast(intentll);
				Toast.makeText(activity.context, "上传成功", Toast.LENGTH_SHORT).show();

			} else {
				Intent intentll = new Intent("com.lorritix.piano.MyRecordActivity");
				intentll.putExtra("NameString", "");
				activity.context.sendBroadcast(intentll);
				Toast.makeText(activity.context, "网络不正常，请至待上传中重新上传", Toast.LENGTH_SHORT).show();

				// 保存为待上传记录
				ArrayList<String> items = new ArrayList<String>();
				items.add(SaveMediaActivity.userName);
				items.add(activity.title);// 歌名
				items.add(activity.filePath);// 文件路径
				items.add("0");// 文件状态
				items.add(activity.category);// 文件类别
				items.add(SaveMediaActivity.duration + "");// 时长
				items.add(activity.level + "");// 程度
				items.add(activity.getAccountId());
				items.add(activity.getTeacherId());
				LocalRecordStore store = new LocalRecordStore(activity.context);
				store.insertRecord(items);
				Environment.getExternalStorageDirectory();

				File targetFile = new File(PianoApp.externalFilesDir + "piano/song/system/"
						+ activity.nameInput.getText().toString() + ".amr");

				SaveMediaActivity.recordFile.renameTo(targetFile);

			}
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}

			activity.finish();
		} catch (JSONException e) {

			// A reply without state ends here, with the loading dialog still up and the activity
			// still open.
			e.printStackTrace();
		}

	}
}
