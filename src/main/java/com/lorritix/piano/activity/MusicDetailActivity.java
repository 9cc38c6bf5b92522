package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.dialog.BugReportDialog;
import com.lorritix.piano.model.ItemInfo2;
import com.lorritix.piano.transfer.GlobalData;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

import java.util.HashMap;

/**
 * 地图搜索和地图列表里的一首乐谱(type "1"，由 GlobalData 的 payload 交来)：曲名、所在书本、
 * 配套视频的价格，纠错。
 */
public class MusicDetailActivity extends Activity implements View.OnClickListener {

	Context context;
	HashMap<String, String> resultMap;
	/** 纠错 */
	BugReportDialog commentView;
	private Handler handler = new MusicDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_music_detail);
		ItemInfo2 music = (ItemInfo2) GlobalData.takePayload();
		if (music == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.page_title)).setText(R.string.music_detail);
		((TextView) findViewById(R.id.music_name)).setText(music.name);
		((TextView) findViewById(R.id.music_book)).setText(getString(R.string.music_book, music.title));
		if ("true".equals(music.hasVideo)) {
			TextView video = (TextView) findViewById(R.id.music_video);
			video.setText(getString(R.string.music_video, music.minPrice));
			video.setVisibility(View.VISIBLE);
		}
		new ImageLoader(context).display(music.coverUrl, (ImageView) findViewById(R.id.music_cover));
		commentView = new BugReportDialog(context, handler, music);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.music_amend).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else {
			commentView.show();
		}
	}
}
