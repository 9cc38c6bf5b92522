/*
 * Handles the video screen's three message kinds. tickWhat while recording advances the second
 * counter, label and progress bar, and stops recording at 300 s. idleWhat while not recording
 * counts idle seconds and enables the next button after 2. cameraOpenWhat opens the front or back
 * camera, configures it, attaches it to the surface and starts preview, then dismisses the loading
 * dialog.
 */
package com.lorritix.piano.activity;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.violinstave.R;

import java.io.IOException;

class VideoRecordHandler extends Handler {
	final RecordVideoActivity activity;
	
	VideoRecordHandler(RecordVideoActivity recordVideoActivity) {
		this.activity = recordVideoActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if ((msg.what == activity.tickWhat) && activity.recording) {
			activity.seconds += 1;
			// The label pairs the elapsed time with the fixed 05:00 cap that the 300 s check below
			// enforces.
			activity.timeText.setText(activity.formatTime(activity.seconds) + "|05:00");
			activity.progressBar.setProgress(activity.seconds);
			activity.progressBar.setBackgroundColor(activity.getResources().getColor(R.color.main_yellow));
			if (activity.seconds >= 300) {
				activity.stopRecording();
			}
		}
		if ((msg.what == activity.idleWhat) && !activity.recording) {
			activity.idleSeconds += 1;
			if (activity.idleSeconds >= 2) {
				activity.nextButton.setEnabled(true);
			}
		}

		if (msg.what == activity.cameraOpenWhat) {
			try {
				if (activity.frontCamera) {
					// The camera index is 1 when frontCamera is set and 0 otherwise.
					activity.camera = Camera.open(1);
				} else {
					activity.camera = Camera.open(0);
				}
				if (activity.camera != null) {
					try {
						activity.configureCamera(activity.camera);
						activity.camera.setPreviewDisplay(activity.surfaceHolder);
					} catch (IOException e) {
						// An IOException from configuring or attaching the surface is only logged,
						// and preview still starts.
						e.printStackTrace();
					}
					activity.camera.startPreview();
					activity.camera.autoFocus(null);
					activity.cameraFailed = false;
				} else {
					DialogUtil.showToast(activity.context, "你没有打开相机权限");
				}
			} catch (Exception e) {
				// Any exception from opening the camera or starting preview sets cameraFailed and
				// shows the permission toast. The loading dialog is dismissed on every path.
				DialogUtil.showToast(activity.context, "你没有打开相机权限");
				activity.cameraFailed = true;
			}
			activity.loadingDialog.dismiss();
		}
		super.handleMessage(msg);
	}
}
