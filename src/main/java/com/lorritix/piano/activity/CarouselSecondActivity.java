package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lorritix.piano.api.RecommendListRequest;
import com.lorritix.piano.model.RecordInfo;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

/**
 * 轮播图（类别2）推荐的作品：按轮播图 ID 和 mediaQuery（录音1/视频2）取 RecommendList，点作品打开详情。
 * extra：mediaQuery、Title、ID、Category、HtmlUrl、MusicUrl、TextValue
 */
public class CarouselSecondActivity extends Activity {

	Context context;
	ArrayList<RecordInfo> records = new ArrayList<RecordInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		RecommendListRequest request = new RecommendListRequest();
		request.setCallback(RecordPageCallback.show(this, getIntent().getStringExtra("Title"), records, 0,
				new BackClickListener(this), new RecordItemClickListener(this)));
		request.listRecommend(getIntent().getStringExtra("ID"), getIntent().getStringExtra("mediaQuery"));
	}
}
