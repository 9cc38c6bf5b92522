package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lorritix.piano.api.RelatedVideoApi;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.RecordInfo;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

/**
 * 相关作品：同一曲目、同一本书的其他作品（extra RecordID、RecordName）
 */
public class MoreSameActivity extends Activity {

	Context context;
	ArrayList<RecordInfo> recordList = new ArrayList<RecordInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		RelatedVideoApi request = new RelatedVideoApi();
		request.setCallback(RecordPageCallback.show(this, getString(R.string.more_same, getIntent().getStringExtra("RecordName")),
				recordList, 0, new MoreSameBackListener(this), new MoreSameItemClickListener(this)));
		request.requestRelated(getIntent().getStringExtra("RecordID"), PreferenceStore.getInstance().getToken(), 1, 20);
	}
}
