package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.adapter.BannerRecordAdapter;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

/**
 * 轮播图（类别3，如每日一曲）：标题、说明文字和它收录的作品；作品在后台线程加载，完成后刷新列表。
 * extra：Title、ID、Category、HtmlUrl、MusicUrl、TextValue
 */
public class CarouselThreeActivity extends Activity implements View.OnClickListener {

	Context context;
	Handler handler = new RefreshHandler(this);
	BannerRecordAdapter loader;
	BannerRecordAdapter adapter;
	String loadParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_record_list);
		((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("Title"));
		TextView text = (TextView) findViewById(R.id.listText);
		text.setText(getIntent().getStringExtra("TextValue"));
		text.setVisibility(TextView.VISIBLE);
		findViewById(R.id.back).setOnClickListener(this);
		adapter = new BannerRecordAdapter(this, new ArrayList());
		loader = adapter;
		loadParams = getIntent().getStringExtra("ID");
		((ListView) findViewById(R.id.recordList)).setAdapter(adapter);
		new Thread(new LoadRunnable(this)).start();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
