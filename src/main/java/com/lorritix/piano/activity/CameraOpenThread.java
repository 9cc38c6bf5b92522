/*
 * Background thread whose only job is to post cameraOpenWhat to the record-video activity's
 * handler, so the camera is opened when that handler processes the message.
 */
package com.lorritix.piano.activity;

class CameraOpenThread extends Thread {
	final VideoSurfaceCallback callback;
	
	CameraOpenThread(VideoSurfaceCallback videoSurfaceCallback) {
		this.callback = videoSurfaceCallback;
	}

	@Override
	public void run() {
		callback.activity.handler.sendEmptyMessage(callback.activity.cameraOpenWhat);
	}
}
