/*
 * Handles the reply to an upload request and, when the server answers with state "0" or "10",
 * issues the follow-up upload through UploadQueue. The follow-up reads its metadata from the
 * SettingsBean stored in PianoApp.stateMap under UploadQueue.currentFilePath and picks one of four
 * UploadQueue methods by type. Any other state ends the transfer, resetting the shared flags and
 * broadcasting an empty NameString. Any exception, including missing reply keys or a missing bean,
 * is routed to onFailure with error 0.
 */
package com.lorritix.piano.transfer;

import android.content.Intent;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.LoginSelectDialog;
import com.lorritix.piano.model.SettingsBean;
import com.lorritix.piano.net.ResponseCallback;

import java.io.File;

import org.json.JSONObject;

/**
 * type selects the follow-up upload method in onSuccess; timestamp is passed on to the type 2 and
 * 3 calls.
 */
class RetryUploadCallback implements ResponseCallback {
	final UploadQueue uploader;
	final File file;
	final int type;
	final long timestamp;

	RetryUploadCallback(UploadQueue uploader, File file, int type, long timestamp) {
		this.uploader = uploader;
		this.file = file;
		this.type = type;
		this.timestamp = timestamp;
	}

	@Override
	public void onFailure(Object data, int error) {
		// Error 0, used by the catch in onSuccess, shows no toast; only 1000 does.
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

		Intent intent = new Intent("com.lorritix.piano.MyRecordActivity");
		intent.putExtra("NameString", "");
		PianoApp.getInstance().sendBroadcast(intent);
	}

	@Override
	public void onSuccess(Object data, JSONObject result) {
		try {
			String state = result.getString("state");
			String businessId = result.getString("remark");
			// The value is discarded, but a missing data key throws and sends the reply to
			// onFailure.
			result.getString("data");

			// Compared with the text "null" because Android's JSONObject.getString returns that
			// text for a JSON null.
			if (businessId != null && !businessId.equals("null")) {
				PreferenceStore.getInstance().getGoldBean();
			}

			// In these two states the uploading flag and currentFilePath stay set, as the
			// follow-up call continues the same transfer.
			if (state.equals("0") || state.equals("10")) {
				// If no bean is stored under currentFilePath, the NullPointerException is caught
				// and handled as a failure; the bean's title is the path of the file to send.
				SettingsBean bean = PianoApp.stateMap.get(UploadQueue.currentFilePath);
				String fileId = bean.getImageUrl();
				String businessType = bean.getLinkUrl();
				String businessName2 = bean.getSubtitle();
				String pdfName = bean.getCode();
				String description = bean.getNote();
				String extra = bean.getExtra();
				String categoryId = bean.getTag();
				String audioLength = bean.getSummary();
				int pdfPages = bean.getCount();
				File targetFile = new File(bean.getTitle());
				// 2 sends by category, 3 adds description and extra, and 1 and 0 send the full
				// field set plus an MD5 of the file; any other type issues no call.
				if (type == 2) {
					uploader.uploadById(targetFile, categoryId, timestamp, pdfPages);
				} else if (type == 3) {
					uploader.uploadWithMeta(targetFile, description, extra, categoryId, timestamp, pdfPages);
				} else if (type == 1) {
					uploader.uploadWithTitle(fileId, businessType, businessName2, targetFile,
							UploadQueue.computeMd5(targetFile), pdfName, audioLength, pdfPages);
				} else if (type == 0) {
					uploader.uploadWithDetails(fileId, businessType, businessName2, targetFile,
							UploadQueue.computeMd5(targetFile), pdfName, description, extra, audioLength, categoryId, pdfPages);
				}
			} else if (state.equals("-11")) {
				// State -11 only opens the login dialog; the shared flags are reset in the block
				// below.
				new LoginSelectDialog(PianoApp.getInstance());
			} else if (state.equals("-10")) {
				PianoApp.mapsByKey.put(file.getPath(), "0");
				String msg = result.getString("message");
				Toast.makeText(PianoApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
			}

			// Every state other than 0 and 10 ends the transfer: flags and the file's level are
			// reset and an empty NameString is broadcast.
			if (!state.equals("0") && !state.equals("10")) {
				UploadQueue.uploading = false;
				if (uploader.getFileStem(file.getPath()).equals(UploadQueue.currentFilePath)) {
					UploadQueue.currentFilePath = null;
				}
				PianoApp.mapsByKey.put(file.getPath(), "0");

				if (PianoApp.stateMap.get(uploader.getFileStem(file.getPath())) != null)
					PianoApp.stateMap.get(uploader.getFileStem(file.getPath())).setLevel(0);

				Intent intent = new Intent("com.lorritix.piano.MyRecordActivity");
				intent.putExtra("NameString", "");
				PianoApp.getInstance().sendBroadcast(intent);
			}
		} catch (Exception e) {
			// Reuses the failure path so a malformed reply still clears all shared state.
			onFailure(data, 0);
		}
	}
}
