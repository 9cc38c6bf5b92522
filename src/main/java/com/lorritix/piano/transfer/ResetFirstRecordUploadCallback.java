/*
 * Completes one upload by reacting to the server's reply and resetting the shared upload state
 * that UploadQueue and PianoApp hold. Failure broadcasts an empty NameString first, then resets
 * levels, may show a toast, and clears uploading, the matching currentFilePath and the mapsByKey
 * entry. Success clears the same flags and, only for state "0", shows the success toast,
 * broadcasts the file stem, deletes the local record and file and sets uploadEnabled; any other
 * state shows a fixed failure toast rather than a server message.
 */
package com.lorritix.piano.transfer;

import android.content.Intent;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.LocalRecordStore;
import com.lorritix.piano.net.ResponseCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * recordId -1 means no local record is deleted.
 */
class ResetFirstRecordUploadCallback implements ResponseCallback {
	final UploadQueue uploader;
	final File file;
	final int recordId;

	ResetFirstRecordUploadCallback(UploadQueue uploader, File file, int recordId) {
		this.uploader = uploader;
		this.file = file;
		this.recordId = recordId;
	}

	@Override
	public void onFailure(Object data, int error) {
		Intent intent = new Intent("com.lorritix.piano.MyRecordActivity");
		intent.putExtra("NameString", "");
		PianoApp.getInstance().sendBroadcast(intent);

		// Must run before currentFilePath is possibly nulled below, so it still resets the active
		// entry.
		if (PianoApp.stateMap.get(UploadQueue.currentFilePath) != null)
			PianoApp.stateMap.get(UploadQueue.currentFilePath).setLevel(0);

		// Only error code 1000 produces the toast.
		if (error == 1000) {
			Toast.makeText(PianoApp.getInstance(), "上传失败", Toast.LENGTH_SHORT).show();
		}

		UploadQueue.uploading = false;
		if (uploader.getFileStem(file.getPath()).equals(UploadQueue.currentFilePath)) {
			UploadQueue.currentFilePath = null;
		}
		PianoApp.mapsByKey.put(file.getPath(), "0");
		if (PianoApp.stateMap.get(uploader.getFileStem(file.getPath())) != null)
			PianoApp.stateMap.get(uploader.getFileStem(file.getPath())).setLevel(0);
	}

	@Override
	public void onSuccess(Object data, JSONObject result) {
		UploadQueue.uploading = false;

		// Unlike the other upload callbacks, the current entry's level is reset here, before
		// parsing, so it happens even when the reply lacks a state key.
		if (PianoApp.stateMap.get(UploadQueue.currentFilePath) != null)
			PianoApp.stateMap.get(UploadQueue.currentFilePath).setLevel(0);

		// currentFilePath stores a stem, hence getFileStem on the full path.
		if (uploader.getFileStem(file.getPath()).equals(UploadQueue.currentFilePath)) {
			UploadQueue.currentFilePath = null;
		}
		PianoApp.mapsByKey.put(file.getPath(), "0");

		try {
			String state = result.getString("state");
			if (state.equals("0")) {
				Toast.makeText(PianoApp.getInstance(), "上传成功", Toast.LENGTH_SHORT).show();

				Intent intent = new Intent("com.lorritix.piano.MyRecordActivity");
				intent.putExtra("NameString", uploader.getFileStem(file.getPath()));
				PianoApp.getInstance().sendBroadcast(intent);

				// Removal happens only after the server accepted the upload, so a rejected upload
				// keeps its row and file.
				if (recordId != -1) {
					LocalRecordStore store = new LocalRecordStore(PianoApp.getInstance());
					store.delete(recordId);
				}
				if (file.exists()) {
					file.delete();
				}
				UploadQueue.uploadEnabled = true;
			} else {
				Intent intent = new Intent("com.lorritix.piano.MyRecordActivity");
				intent.putExtra("NameString", "");
				PianoApp.getInstance().sendBroadcast(intent);

				Toast.makeText(PianoApp.getInstance(), "上传失败", Toast.LENGTH_SHORT).show();
			}

			// Reached only when parsing succeeded; a JSONException skips this reset.
			if (PianoApp.stateMap.get(uploader.getFileStem(file.getPath())) != null)
				PianoApp.stateMap.get(uploader.getFileStem(file.getPath())).setLevel(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
