/*
 * Tracks the record-video surface. Creation stores the holder and starts CameraOpenThread, so the
 * camera opens through the activity's handler. A change only refreshes the holder. Destruction
 * releases the camera and both recorders and clears the timer and holder references.
 */
package com.lorritix.piano.activity;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
	final RecordVideoActivity activity;

	VideoSurfaceCallback(RecordVideoActivity recordVideoActivity) {
		this.activity = recordVideoActivity;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		activity.surfaceHolder = surfaceHolder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		activity.surfaceHolder = surfaceHolder;
		new CameraOpenThread(this).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		activity.releaseCamera();
		if (activity.timer != null) {
			activity.timer = null;
		}
		if (activity.surfaceHolder != null) {
			activity.surfaceHolder = null;
		}
		if (activity.mediaRecorder != null) {
			activity.mediaRecorder.release();
			activity.mediaRecorder = null;
		}
		if (activity.audioRecorder != null) {
			activity.audioRecorder.release();
			activity.audioRecorder = null;
		}
	}
}
