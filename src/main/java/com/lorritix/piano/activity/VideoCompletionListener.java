package com.lorritix.piano.activity;

import android.media.MediaPlayer;

/**
 * 视频放完：回到停止状态，换回播放图标，唤醒等着播放器的线程
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoDetailActivity activity;

	VideoCompletionListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.playState = 3;
		activity.playerState = PlayerState.PLAYER_IDLE;
		activity.uiHandler.sendEmptyMessage(3);
		synchronized (activity.syncLock) {
			activity.syncLock.notifyAll();
		}
	}
}
