package com.lorritix.piano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lorritix.piano.app.DeviceInfo;
import com.lorritix.violinstave.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_page);
		((TextView) findViewById(R.id.page_title)).setText(R.string.about_us);
		((TextView) findViewById(R.id.page_text)).setText(getString(R.string.about_us_text,
				DeviceInfo.getInstance(this).getVersionName()));
		findViewById(R.id.back).setOnClickListener(new AboutUsFinishListener(this));
	}
}
