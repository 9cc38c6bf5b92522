package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.lorritix.piano.api.RecordVideoApi;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.LoginSelectDialog;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.piano.transfer.NetworkUtil;
import com.lorritix.violinstave.R;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;

/**
 * 视频作品详情：边下边播，进度和时间，移动网络下先提示；点赞、收藏和老师评语。
 * 作品来自列表（RecordID、RecordUrl 等 extra），或本地录像（data 为文件路径，不能点赞收藏）。
 * playState：0 播放，1 暂停，3 停止
 */
public class VideoDetailActivity extends Activity implements View.OnClickListener {

	Context context;
	ImageView collectButton;
	ImageView praiseButton;
	ImageView playButton;
	TextView remarkText;
	TextView praiseCountText;
	TextView currentTimeText;
	TextView totalTimeText;
	ProgressBar progressBar;
	String praiseCount;
	String videoId;
	String videoPath;
	int playState = 3;
	int seekPosition;
	int duration;
	BVideoView videoView;
	Handler uiHandler = new VideoPlayIconHandler(this);
	PlayerState playerState = PlayerState.PLAYER_IDLE;
	Object syncLock = new Object();
	boolean stopProgressUpdate;
	Runnable progressUpdater = new VideoProgressUpdater(this);
	VideoSettingsLauncher continueCallback = new VideoSettingsLauncher(this);
	private HandlerThread playerThread;
	private Handler prepareHandler;
	private boolean started;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_video_detail);
		videoView = (BVideoView) findViewById(R.id.videoView);
		playButton = (ImageView) findViewById(R.id.playButton);
		progressBar = (ProgressBar) findViewById(R.id.videoProgress);
		currentTimeText = (TextView) findViewById(R.id.currentTime);
		totalTimeText = (TextView) findViewById(R.id.totalTime);
		remarkText = (TextView) findViewById(R.id.remarkText);
		praiseButton = (ImageView) findViewById(R.id.praise);
		praiseCountText = (TextView) findViewById(R.id.praiseCount);
		collectButton = (ImageView) findViewById(R.id.collect);

		videoId = getIntent().getStringExtra("RecordID");
		videoPath = getIntent().getData() != null ? getIntent().getDataString() : getIntent().getStringExtra("RecordUrl");
		praiseCount = getIntent().getStringExtra("PraiseCount");
		((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("RecordName"));
		((TextView) findViewById(R.id.creator)).setText(getIntent().getStringExtra("AccountName"));
		String uploadDate = getIntent().getStringExtra("UploadDate");
		if (uploadDate != null) {
			((TextView) findViewById(R.id.time)).setText(DateUtils.formatDateTime(Long.parseLong(uploadDate)));
		}
		praiseCountText.setText(praiseCount);
		findViewById(R.id.back).setOnClickListener(this);
		playButton.setOnClickListener(new VideoPlayToggleListener(this));
		praiseButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		if (videoId == null) {
			findViewById(R.id.function).setVisibility(View.GONE);
		}

		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		playerThread = new HandlerThread("video");
		playerThread.start();
		prepareHandler = new VideoPrepareHandler(this, playerThread.getLooper());
		uiHandler.post(progressUpdater);

		if (videoId != null) {
			String accountId = PreferenceStore.getInstance().getAccountId();
			String token = PreferenceStore.getInstance().getToken();
			try {
				request(new VideoCommentCallback(this)).getRecordDetail(videoId);
				request(new VideoCollectStatusCallback(this)).isFavoriteRecord(accountId, token, videoId);
				request(new VideoPraiseStatusCallback(this)).getPraisedRecordIds(accountId, token, videoId);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	private RecordVideoApi request(com.lorritix.piano.net.ResponseCallback callback) {
		RecordVideoApi api = new RecordVideoApi();
		api.setCallback(callback);
		return api;
	}

	/**
	 * 第一次显示（或从设置回来）时，Wi-Fi 下或已允许移动网络播放就开始播放；否则等点播放键时提示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!started && (NetworkUtil.isWifiConnected(context)
				|| "true".equals(PreferenceStore.getInstance().getWhetherToContinue()))) {
			started = true;
			playState = 0;
			prepareHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (playState == 0) {
			playState = 1;
			videoView.pause();
			uiHandler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onDestroy() {
		stopProgressUpdate = true;
		uiHandler.removeCallbacks(progressUpdater);
		playerThread.quit();
		synchronized (syncLock) {
			syncLock.notifyAll();
		}
		videoView.stopPlayback();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back) {
			finish();
			return;
		}
		if (TextUtils.isEmpty(PreferenceStore.getInstance().getToken())) {
			new LoginSelectDialog(context).show();
			return;
		}
		String accountId = PreferenceStore.getInstance().getAccountId();
		String token = PreferenceStore.getInstance().getToken();
		try {
			if (view == praiseButton) {
				MobclickAgent.onEvent(context, "VideoDetail", "praise");
				request(new VideoPraiseCallback(this)).doPraise(accountId, token, videoId);
			} else {
				MobclickAgent.onEvent(context, "VideoDetail", "collect");
				request(new VideoCollectCallback(this)).favoriteRecord(accountId, token, videoId);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 毫秒转成 分:秒（满一小时为 时:分:秒）
	 */
	String generateTime(int ms) {
		int seconds = ms / 1000;
		int hours = seconds / 3600;
		return hours > 0 ? String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
				: String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
