package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritix.piano.adapter.RecordAdapter;
import com.lorritix.piano.adapter.RecordListAdapter;
import com.lorritix.piano.api.DeleteRecordRequest;
import com.lorritix.piano.api.MyRecordRequest;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.model.RecordInfo;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.UploadQueue;
import com.lorritix.piano.views.BookSpinnerAdapter;
import com.lorritix.piano.views.PullToRefreshListView;
import com.lorritix.violinstave.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的录音：上面是手机里的录音录像（主界面扫描的，可上传、长按删除），下面是服务器上的作品，
 * 可按书筛选，每次多加载10个；点一行播放，删除键删掉。
 * handler：1 播放第 obj 个，2 手机里的列表变了，3 删除第 obj 个，4 按第 obj 本书筛选
 */
public class MyRecordActivity extends Activity implements View.OnClickListener {

	Context context;
	ArrayList<RecordInfo> records = new ArrayList<RecordInfo>();
	ArrayList<RecordInfo> books = new ArrayList<RecordInfo>();
	List<HashMap<String, String>> bookTitles = new ArrayList<HashMap<String, String>>();
	RecordListAdapter recordAdapter;
	BookSpinnerAdapter bookSpinnerAdapter;
	PullToRefreshListView recordListView;
	PullToRefreshListView refreshView;
	View footerProgress;
	View footerText;
	View emptyView;
	View loadingView;
	boolean allLoaded;
	ListView localListView;
	RecordAdapter localAdapter;
	private LocalRecordReceiver localReceiver;
	private int bookId;
	int offset = 10;
	private MediaPlayer mediaPlayer = new MediaPlayer();
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 2：手机里的列表变了；服务器上的作品随广播(LocalRecordReceiver)刷新
			if (msg.what == 2) {
				localAdapter.notifyDataSetChanged();
				return;
			}
			int position = (Integer) msg.obj;
			if (msg.what == 1) {
				play(records.get(position));
			} else if (msg.what == 3) {
				delete(records.get(position));
			} else if (msg.what == 4) {
				bookSpinnerAdapter.dismiss();
				bookId = Integer.parseInt(books.get(position).getBookId());
				((TextView) findViewById(R.id.my_record_book)).setText(books.get(position).getBookName());
				offset = 10;
				load(false);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_my_record);
		((TextView) findViewById(R.id.page_title)).setText(R.string.my_record_title);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.my_record_book).setOnClickListener(this);
		findViewById(R.id.my_record_new).setOnClickListener(this);
		emptyView = findViewById(R.id.my_record_empty);
		loadingView = findViewById(R.id.my_record_loading);
		footerProgress = loadingView;
		footerText = emptyView;
		recordListView = (PullToRefreshListView) findViewById(R.id.my_record_list);
		refreshView = recordListView;
		MyRecordListListener listListener = new MyRecordListListener(this);
		refreshView.setOnRefreshListener(listListener);
		refreshView.setOnLoadMoreListener(listListener);
		mediaPlayer.setOnCompletionListener(new MyRecordCompletionListener(this));
		localListView = (ListView) findViewById(R.id.my_record_local);
		localAdapter = new RecordAdapter(context, localListView, MainActivity.songList, mediaPlayer, new LoadingDialog(),
				MainActivity.recordMap, Boolean.FALSE, handler);
		localListView.setAdapter(localAdapter);
		localReceiver = new LocalRecordReceiver(this);
		registerReceiver(localReceiver, new IntentFilter("com.lorritix.piano.MyRecordActivity"));
		load(false);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(localReceiver);
		// 上传队列不再给这个列表报进度
		UploadQueue.running = false;
		mediaPlayer.release();
		super.onDestroy();
	}

	/** 上传或删除之后：手机里已经没有的文件从列表拿掉，再刷新服务器上的作品 */
	void refresh() {
		for (int i = MainActivity.songList.size() - 1; i >= 0; i--) {
			if (!new File(MainActivity.songList.get(i).getUrl()).exists()) {
				MainActivity.songList.remove(i);
			}
		}
		localAdapter.notifyDataSetChanged();
		offset = 10;
		load(false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.my_record_new) {
			startActivity(new Intent(context, RecordActivity.class));
		} else if (bookSpinnerAdapter != null) {
			bookSpinnerAdapter.showAsDropDown(v);
		}
	}

	/** 每次从头要到 offset 个：应答会替换整个列表 */
	void load(boolean append) {
		MyRecordRequest request = new MyRecordRequest();
		request.setCallback(new RecordListCallback(this, append, offset));
		request.getMyRecords(PreferenceStore.getInstance().getAccountId(), PreferenceStore.getInstance().getToken(),
				bookId, 1, offset);
	}

	private void play(RecordInfo record) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(record.getRecordUrl());
			mediaPlayer.setOnPreparedListener(new MyRecordPreparedListener());
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Toast.makeText(context, "无法播放", Toast.LENGTH_SHORT).show();
		}
	}

	private void delete(RecordInfo record) {
		DeleteRecordRequest request = new DeleteRecordRequest();
		request.setCallback(new ResponseCallback() {
			@Override
			public void onFailure(Object tag, int code) {
				Toast.makeText(context, "网络不正常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(Object tag, JSONObject response) {
				Toast.makeText(context, response.optString("message"), Toast.LENGTH_SHORT).show();
				if ("0".equals(response.optString("state"))) {
					load(false);
				}
			}
		});
		request.deleteRecord(PreferenceStore.getInstance().getAccountId(), PreferenceStore.getInstance().getToken(),
				record.getRecordId());
	}
}
