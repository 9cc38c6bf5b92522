package com.lorritix.piano.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorritix.piano.api.RecordFileUploader;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.LocalRecordStore;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.UploadQueue;
import com.lorritix.piano.views.ProgressWheel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 待上传录像的回调：文件传上(10)后再交作品；作品交上(0)就删掉手机里的文件和记录，
 * 别的回复或网络不通时这行回到未上传，可以再点
 */
class RecordUploadCallback implements ResponseCallback {
	final RecordAdapter adapter;
	final Context context;
	final File record;
	final ProgressWheel wheel;
	final int type;
	final File file;
	final ArrayList list;

	RecordUploadCallback(RecordAdapter adapter, Context context, File record, ProgressWheel wheel, int type,
			File file, ArrayList list) {
		this.adapter = adapter;
		this.context = context;
		this.record = record;
		this.wheel = wheel;
		this.type = type;
		this.file = file;
		this.list = list;
	}

	@Override
	public void onFailure(Object tag, int reason) {
		Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
		finish("");
	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		String state = response.optString("state");
		if (state.equals("10")) {
			String name = adapter.getFileName(record.getPath());
			if (name.length() > 13) {
				name = name.substring(0, name.length() - 13);
			}
			RecordFileUploader uploader = new RecordFileUploader();
			uploader.setCallback(this);
			try {
				uploader.uploadVideoRecord(System.currentTimeMillis(), PreferenceStore.getInstance().getAccountId(),
						PreferenceStore.getInstance().getToken(), PianoApp.deviceId, name, (String) list.get(2), "",
						(String) list.get(1), "2", UploadQueue.computeMd5(record), record);
			} catch (Exception e) {
				onFailure(tag, 0);
			}
		} else if (state.equals("0")) {
			Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
			new LocalRecordStore(context).delete(Integer.parseInt((String) list.get(4)));
			file.delete();
			finish(adapter.getFileName(file.getPath()));
		} else {
			Toast.makeText(context, response.optString("message"), Toast.LENGTH_SHORT).show();
			finish("");
		}
	}

	/** 这行不再上传中：刷新列表，告诉我的录音 */
	private void finish(String uploadedName) {
		PianoApp.mapsByKey.put(file.getPath(), "" + 0);
		adapter.notifyDataSetChanged();
		Intent intent = new Intent("com.lorritix.piano.MyRecordActivity");
		intent.putExtra("NameString", uploadedName);
		context.sendBroadcast(intent);
	}
}
