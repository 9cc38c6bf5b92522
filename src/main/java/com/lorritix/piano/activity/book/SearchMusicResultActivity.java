/*
 * Shows a list of books either from a keyword search or from a category filter over cached home
 * data, with the mode chosen by intent extras read in onCreate. In search mode a BookSearchTask is
 * started with uiHandler, and its results come back through SearchMusicResultHandler. In category
 * mode the list is built here and bound to a BookResultAdapter at once. onDestroy stops the
 * adapter's image loader, and onResume clears the adapter's static busy flag and redraws the rows.
 */
package com.lorritix.piano.activity.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.adapter.BookResultAdapter;
import com.lorritix.piano.activity.BaseActivity;
import com.lorritix.piano.api.BookSearchTask;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.model.HomeData;
import com.lorritix.piano.transfer.GlobalData;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果显示画面
 *
 */
public class SearchMusicResultActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	/**
	 * 标题名称区域
	 */
	private TextView titleView;

	/**
	 * 曲谱搜索提示信息区域
	 */
	TextView tipsView;

	/**
	 * 搜索无结果通知区域
	 */
	LinearLayout resultNullLayout;

	/**
	 * 电子书显示列表
	 */
	ListView bookListView;

	/**
	 * Built only in category mode inside initView; in search mode it stays null here, so onDestroy
	 * and onResume check for null.
	 */
	BookResultAdapter resultAdapter;

	/**
	 * 背景图片加载
	 */
	private ImageLoader backgroundHelper;

	/**
	 * 根据书本名称搜索曲谱更新界面
	 */
	private BookSearchTask searchTask;

	/**
	 * 分类管理
	 */
	private HomeData categoryManager;

	Context context;

	/**
	 * 搜索关键字
	 */
	private String searchKey = "";

	/**
	 * 曲谱分类选项
	 */
	private boolean isClassify = false;
	/**
	 * Zero or below means every item; a positive value indexes into the banner list of the cached
	 * HomeData.
	 */
	private int categoryIndex = 0;

	List bookList;

	/**
	 * Passed to both the search task and the adapter, so their callbacks reach this activity on
	 * the main thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new SearchMusicResultHandler(this);

	@Override
	public void initView() {
		backButton = (ImageButton) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		tipsView = (TextView) findViewById(R.id.tips);
		tipsView.setVisibility(View.GONE);
		resultNullLayout = (LinearLayout) findViewById(R.id.resultNull);
		resultNullLayout.setVisibility(View.GONE);
		bookListView = (ListView) findViewById(R.id.bookListView);

		titleView.setText(searchKey);
		backButton.setOnClickListener(this);

		// Search mode returns at once and leaves the list empty until the handler receives
		// results.
		if (!isClassify) {
			searchTask = new BookSearchTask(context, uiHandler);
			searchTask.search(searchKey);
		} else {
			// 分类显示
			categoryManager = GlobalData.getBookDetail();
			// Category mode depends on home data cached earlier in GlobalData; without it there is
			// nothing to show, so the screen closes.
			if (categoryManager == null) {
				finish();
				return;
			}

			if (categoryIndex <= 0) {
				// 全部分类，即显示所有数据
				bookList = categoryManager.getItems();
			} else {
				// Example: index 2 reads banner 2's CategoryID, say "7", and the loop below keeps
				// only books whose categoryId equals "7".
				List list = new ArrayList();
				// 根据所选类别，得到对应的类别id
				String categoryId = (String) ((HashMap) categoryManager.getBanners().get(
						categoryIndex)).get("CategoryID");
				// 收集属于该类别的数据
				for (int i = 0; i < categoryManager.getItems().size(); i++) {
					Book book = (Book) categoryManager.getItems().get(i);
					if (book.categoryId.equals(categoryId)) {
						list.add(book);
					}
				}

				bookList = list;
			}

			// An existing adapter gets new data instead of the list view being rebound.
			if (resultAdapter == null) {
				resultAdapter = new BookResultAdapter(context, uiHandler,
						bookList, bookListView);
				bookListView.setAdapter(resultAdapter);
			} else {
				resultAdapter.setData(bookList);
				resultAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back: {
			this.onBackPressed();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_music_result);
		context = this;

		// Extras must be read before initView, which uses searchKey, isClassify and categoryIndex
		// to choose the mode.
		if (getIntent() != null) {
			searchKey = getIntent().getStringExtra("searchkey");
			isClassify = getIntent().getBooleanExtra("isClassify", false);
			categoryIndex = getIntent().getIntExtra("index", 0);
		}

		initView();
		backgroundHelper = new ImageLoader(context);
		backgroundHelper.setSizeFromResource(R.drawable.book_bg);
	}

	@Override
	protected void onDestroy() {
		if (resultAdapter != null) {
			// Tells the adapter's image loader to stop, so its work does not go on updating views
			// after the activity is gone.
			resultAdapter.loader.stopped = true;
		}

		super.onDestroy();
	}

	@Override
	public void onResume() {
		BookResultAdapter.busy = false;
		if (resultAdapter != null) {
			resultAdapter.notifyDataSetChanged();
		}

		super.onResume();
	}
}
