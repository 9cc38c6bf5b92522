package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lorritix.piano.api.SomeoneRecordApi;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.RecordInfo;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

/**
 * 某个用户的作品（extra AccountID、AccountName、filetype）
 */
public class MoreUserRecordActivity extends Activity {

	Context context;
	ArrayList<RecordInfo> recordList = new ArrayList<RecordInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		SomeoneRecordApi request = new SomeoneRecordApi();
		request.setCallback(RecordPageCallback.show(this, getString(R.string.more_user, getIntent().getStringExtra("AccountName")),
				recordList, 1, new MoreUserRecordBackListener(this), new MoreUserRecordItemClickListener(this)));
		request.requestSomeoneRecords(PreferenceStore.getInstance().getToken(), 1, 20,
				getIntent().getStringExtra("AccountID"), PreferenceStore.getInstance().getAccountId());
	}
}
