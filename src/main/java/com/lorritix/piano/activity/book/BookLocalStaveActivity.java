package com.lorritix.piano.activity.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritix.piano.adapter.GalleryAdapter;
import com.lorritix.piano.adapter.LocalStaffAdapter;
import com.lorritix.piano.api.BuyGoodsRequest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.AccountSaver;
import com.lorritix.piano.database.BookDao;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.ContinueDialog;
import com.lorritix.piano.dialog.LoginSelectDialog;
import com.lorritix.piano.download.DownloadTask;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.model.ContentInfo;
import com.lorritix.piano.model.Staff;
import com.lorritix.piano.net2.AdListFetcher;
import com.lorritix.piano.transfer.NetworkUtil;
import com.lorritix.piano.transfer.ZipUtils;
import com.lorritix.violinstave.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 本地书：书里的曲目(点一首打开曲谱)、顶上的横幅(AD/List)和书的视频：用金豆买下(BuyGoods)，
 * 再下载各曲的视频包，按钮旁显示进度。extra: bookId
 */
public class BookLocalStaveActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	Context context;
	Book book;
	ArrayList galleryItems = new ArrayList();
	Gallery gallery;
	GalleryAdapter galleryAdapter;
	int galleryCount;
	boolean firstLoad = true;
	LinearLayout indicatorLayout;
	ImageView[] indicators = new ImageView[0];
	List staffList = new ArrayList();
	LocalStaffAdapter staffAdapter;
	ListView staffListView;
	HashMap resultMap;
	ContentInfo userInfo;
	View videoButton;
	TextView progressText;
	boolean videoBought;
	boolean videoReady;
	String downloadKey;
	Handler handler = new BookLocalStaveHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		BookDao bookDao = new BookDao();
		List books = bookDao.queryBooks(PianoApp.deviceId, 2, getIntent().getStringExtra("bookId"));
		bookDao.close();
		if (books.isEmpty()) {
			Toast.makeText(context, "书本信息获取失败！", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		book = (Book) books.get(0);
		downloadKey = book.bookId + "video";
		setContentView(R.layout.activity_book_local_stave);
		((TextView) findViewById(R.id.page_title)).setText(book.bookName);
		findViewById(R.id.back).setOnClickListener(this);
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setOnItemSelectedListener(new BookLocalItemSelectedListener(this));
		gallery.setOnItemClickListener(new BookLocalItemClickListener(this));
		indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);
		staffListView = (ListView) findViewById(R.id.staffList);
		staffListView.setOnItemClickListener(this);
		videoButton = findViewById(R.id.videoButton);
		videoButton.setOnClickListener(this);
		videoButton.setVisibility("1".equals(book.hasVedio) ? View.VISIBLE : View.GONE);
		progressText = (TextView) findViewById(R.id.progressText);

		handler.handleMessage(handler.obtainMessage(9));
		new AdListFetcher(context, handler).loadAdList();
	}

	/** 视频是否已买(账号的权限里有这本书)、是否已下到书的目录里 */
	@Override
	protected void onResume() {
		super.onResume();
		userInfo = AccountSaver.getUserInfo();
		videoBought = Arrays.asList(userInfo.segments).contains(book.bookId);
		videoReady = "true".equals(book.videoDownloaded) || (!staffList.isEmpty()
				&& new File(bookDir(), ((Staff) staffList.get(0)).staffId + ".mp4").exists());
		if (videoReady) {
			book.videoDownloaded = "true";
		}
		videoButton.setBackgroundResource(videoReady ? R.drawable.stave_list_video_ok
				: videoBought ? R.drawable.stave_list_video_down : R.drawable.stave_list_video_open_bg);
		// shows the percent of a video download still under way
		handler.handleMessage(handler.obtainMessage(0));
	}

	private String bookDir() {
		return book.localUri + book.accountId + "/" + book.bookId + "/";
	}

	void setIndicator(int selected) {
		for (int i = 0; i < indicators.length; i++) {
			if (indicators[i] != null) {
				indicators[i].setBackgroundResource(i == selected ? R.drawable.page_indicator_focused
						: R.drawable.page_indicator_unfocused);
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.back) {
			finish();
		} else if (!PianoApp.hasAccountToken()) {
			LoginSelectDialog login = new LoginSelectDialog(context);
			login.setCallback(new BookLocalResumeListener(this));
			login.show();
		} else if (videoReady) {
			Toast.makeText(context, "视频已下载", Toast.LENGTH_SHORT).show();
		} else if (!videoBought) {
			new BuyGoodsRequest(context, handler, PreferenceStore.getInstance().getAccountId(),
					PreferenceStore.getInstance().getToken(), book.bookId).buyGoods();
		} else if (DownloadTask.taskStates.get(downloadKey) == null) {
			if (!NetworkUtil.isWifiConnected(context) && "false".equals(PreferenceStore.getInstance().getWhetherToContinue())) {
				ContinueDialog dialog = new ContinueDialog(context, 0);
				dialog.setStringCallback(new BookLocalSettingsListener(this));
				dialog.show();
			} else {
				downloadVideos();
			}
		}
	}

	/** 视频包(各曲的<staffId>.mp4)下完后解到书的目录里，曲谱界面在那里找视频 */
	private void downloadVideos() {
		final File pack = new File(PianoApp.dataDir + downloadKey + ".zip");
		final String dir = bookDir();
		DownloadTask task = new DownloadTask("http://service.example/download/bookvideo/" + book.bookId + ".zip", pack.getPath());
		task.init(handler, book, -1);
		PianoApp.downloadExecutor.execute(task);
		PianoApp.downloadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					ZipUtils.unzip(pack, dir);
					pack.delete();
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "视频解压失败，请重试！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Staff staff = (Staff) staffList.get(position);
		Intent intent = new Intent(context, StaveActivity.class);
		intent.putExtra("musicScoreId", staff.staffId);
		intent.putExtra("musicScoreName", staff.staffName);
		intent.putExtra("bookId", book.bookId);
		startActivity(intent);
	}
}
