package com.lorritix.piano.activity.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritix.piano.api.BookListRequest;
import com.lorritix.piano.app.PianoAppService;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.download.DownloadTask;
import com.lorritix.piano.fragments.OnlineBookFragment;
import com.lorritix.piano.model.HomeData;
import com.lorritix.piano.transfer.GlobalData;
import com.lorritix.violinstave.R;

import java.util.HashMap;

/**
 * 曲谱标签：商店的推荐书(OnlineBookFragment)、分类和搜索。书单来自GetPianoBookList；
 * 分类和搜索打开SearchMusicResultActivity。进入时续传上次没下完的书(PianoAppService)，
 * 离开时把还在下载的书记下来
 */
public class BookStoreActivity extends Activity implements View.OnClickListener, TextView.OnEditorActionListener {

	Context context;
	EditText searchInput;
	LinearLayout categoryLayout;
	OnlineBookFragment recommendBook;

	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2 && msg.obj != null) {
				showHome((HomeData) msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_store);
		context = this;
		searchInput = (EditText) findViewById(R.id.searchInput);
		searchInput.setOnEditorActionListener(this);
		findViewById(R.id.searchButton).setOnClickListener(this);
		categoryLayout = (LinearLayout) findViewById(R.id.categoryLayout);
		recommendBook = (OnlineBookFragment) getFragmentManager().findFragmentById(R.id.recommendBook);

		startService(new Intent(this, PianoAppService.class));
		new BookListRequest(context, handler).requestBookList("0", 1, 20, false);
	}

	/**
	 * 分类第0项是"全部"：SearchMusicResultActivity的index为0时显示全部书，否则显示banners第index项的分类
	 */
	void showHome(HomeData home) {
		HashMap<String, String> all = new HashMap<String, String>();
		all.put("CategoryID", "");
		all.put("CategoryName", getString(R.string.category_all));
		home.getBanners().add(0, all);
		GlobalData.setBookDetail(home);
		categoryLayout.removeAllViews();
		for (int i = 0; i < home.getBanners().size(); i++) {
			TextView category = (TextView) getLayoutInflater().inflate(R.layout.book_category_item, categoryLayout, false);
			category.setText(((HashMap<?, ?>) home.getBanners().get(i)).get("CategoryName").toString());
			category.setTag(i);
			category.setOnClickListener(this);
			categoryLayout.addView(category);
		}
		if (!"".equals(home.getProfile().bookId)) {
			recommendBook.setBook(home.getProfile());
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(context, SearchMusicResultActivity.class);
		if (view.getId() == R.id.searchButton) {
			String key = searchInput.getText().toString().trim();
			if ("".equals(key)) {
				Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("searchkey", key);
		} else {
			intent.putExtra("searchkey", ((TextView) view).getText().toString());
			intent.putExtra("isClassify", true);
			intent.putExtra("index", (Integer) view.getTag());
		}
		startActivity(intent);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		onClick(findViewById(R.id.searchButton));
		return true;
	}

	@Override
	protected void onDestroy() {
		PreferenceStore.getInstance().setDownloadingBooks(DownloadTask.runningTasks);
		super.onDestroy();
	}
}
