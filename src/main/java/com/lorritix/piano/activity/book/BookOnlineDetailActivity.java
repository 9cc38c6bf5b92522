package com.lorritix.piano.activity.book;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.adapter.StaveListAdapter;
import com.lorritix.piano.api.OnlineStaffApi;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.violinstave.R;

import java.util.List;

/**
 * 在线书的曲目：书里各首曲子的名字(OnlineStaffList)，下载前看一看。extras: bookId, bookName
 */
public class BookOnlineDetailActivity extends Activity implements View.OnClickListener {

	Context context;
	List staveList;
	StaveListAdapter staveAdapter;
	ListView staveListView;
	Handler handler = new BookOnlineDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_online_detail);
		context = this;
		((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra("bookName"));
		findViewById(R.id.back).setOnClickListener(this);
		staveListView = (ListView) findViewById(R.id.staveList);
		new OnlineStaffApi(context, handler).requestOnlineStaff(PianoApp.deviceId, "", getIntent().getStringExtra("bookId"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
