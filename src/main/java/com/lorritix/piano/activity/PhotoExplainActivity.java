package com.lorritix.piano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lorritix.violinstave.R;

/**
 * 照片说明：上传证明照片的要求
 */
public class PhotoExplainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_page);
		((TextView) findViewById(R.id.page_title)).setText(R.string.photo_explain);
		((TextView) findViewById(R.id.page_text)).setText(R.string.photo_explain_text);
		findViewById(R.id.back).setOnClickListener(new PhotoExplainBackListener(this));
	}
}
