package com.lorritix.piano.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.HandlerThread;

import com.baidu.cyberplayer.core.BVideoView;
import com.lorritix.violinstave.R;

/**
 * 曲谱的视频：放intent的data(本地mp4的路径)，放完即关闭。
 * 由工作线程上的VideoPlayingPrepareHandler开始播放。
 */
public class VideoPlayingActivity extends Activity implements MediaPlayer.OnPreparedListener {

	BVideoView videoView;
	volatile VideoPlayingState playerState = VideoPlayingState.PLAYER_IDLE;
	final Object syncLock = new Object();
	String videoPath;
	int seekPosition;
	private HandlerThread playThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_playing);
		videoPath = getIntent().getDataString();
		videoView = (BVideoView) findViewById(R.id.videoView);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(new VideoPlayingCompletionListener(this));
		videoView.setOnClickListener(new VideoPlayingFirstClickListener(this));
		findViewById(R.id.videoLayout).setOnClickListener(new VideoPlayingSecondClickListener(this));

		playThread = new HandlerThread("video");
		playThread.start();
		new VideoPlayingPrepareHandler(this, playThread.getLooper()).sendEmptyMessage(0);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		playerState = VideoPlayingState.PLAYER_PREPARED;
	}

	@Override
	protected void onDestroy() {
		videoView.stopPlayback();
		playThread.quit();
		super.onDestroy();
	}
}
