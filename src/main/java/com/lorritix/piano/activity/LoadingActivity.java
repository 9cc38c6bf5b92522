package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorritix.piano.api.VisitLogRequest;
import com.lorritix.piano.app.DeviceInfo;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.transfer.ImageScaler;
import com.lorritix.violinstave.R;

/**
 * 启动页：首次运行显示四页引导，之后显示启动图片，再进入主界面
 */
public class LoadingActivity extends Activity implements View.OnClickListener {

	private static final long SPLASH_DELAY = 2000;

	Context context;
	BitmapDrawable backgroundDrawable;
	BitmapDrawable firstPageDrawable;
	BitmapDrawable secondPageDrawable;
	BitmapDrawable thirdPageDrawable;

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_loading);
		handler = new LoadingHandler(this);
		new VisitLogRequest(handler).writeVisitLog(DeviceInfo.getInstance(context), "1");

		if (PreferenceStore.getInstance().isStartState()) {
			ViewPager pager = (ViewPager) findViewById(R.id.loadingPager);
			pager.setAdapter(new LoadingPagerAdapter(this));
			pager.setVisibility(View.VISIBLE);
		} else {
			backgroundDrawable = new BitmapDrawable(getResources(),
					ImageScaler.decodeBitmap(context, R.drawable.loading_bg, Bitmap.Config.ARGB_8888));
			findViewById(R.id.loadingLayout).setBackgroundDrawable(backgroundDrawable);
			handler.postDelayed(new LoadingNavigateTask(this), SPLASH_DELAY);
		}
	}

	/**
	 * 引导页最后一页的开始按钮
	 */
	@Override
	public void onClick(View view) {
		PreferenceStore.getInstance().setStartState(false);
		new LoadingNavigateTask(this).run();
	}
}
