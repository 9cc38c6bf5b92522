package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorritix.piano.adapter.GalleryAdapter;
import com.lorritix.piano.adapter.TeacherListAdapter;
import com.lorritix.piano.api.IndexListRequest;
import com.lorritix.piano.model.BannerInfo;
import com.lorritix.piano.model.RecordInfo;
import com.lorritix.piano.transfer.RecordListParser;
import com.lorritix.piano.transfer.RecordLoader;
import com.lorritix.piano.views.PullToRefreshLayout;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 作品页（滚动版）：轮播图（露出时每5秒自动翻页）、录音/视频 × 最新/最热四个列表，下拉刷新、上拉多加载10条，
 * 离线时显示缓存；有新作品时在提示条显示最新的一条并在其类别上加标记。
 * mediaQuery 为录音(1)/视频(2)，currentType 为最新(1)/最热(2)
 */
public class MediaScrollViewActivity extends Activity implements View.OnClickListener {

	static ArrayList<RecordInfo> mediaList = new ArrayList<RecordInfo>();
	static List videoList = new ArrayList();

	Context context;
	int mediaQuery = 1;
	int currentType = 1;
	int query1Type1Count = 10;
	int query1Type2Count = 10;
	int query2Type1Count = 10;
	int query2Type2Count = 10;
	int modeInit = 0;
	int modeRefresh = 1;
	int modeLoadMore = 2;
	int idleCount;
	int currentPosition;
	boolean autoScroll = true;
	boolean isRunning;
	boolean dataLoaded;
	MediaScrollHandler handler = new MediaScrollHandler(this);
	Gallery gallery;
	Gallery bannerGallery;
	ArrayList<BannerInfo> bannerList = new ArrayList<BannerInfo>();
	GalleryAdapter bannerAdapter;
	TeacherListAdapter mediaAdapter;
	ScrollView scrollView;
	PullToRefreshLayout pullToRefreshLayout;
	JSONArray bannersArray;
	JSONArray dataArray;
	ArrayList query1Type1List = new ArrayList();
	ArrayList query1Type2List = new ArrayList();
	ArrayList query2Type1List = new ArrayList();
	ArrayList query2Type2List = new ArrayList();
	String newDataType;
	RecordLoader cacheLoader = new RecordLoader();
	RecordLoader mediaLoader = cacheLoader;
	RecordListParser mediaParser = new RecordListParser();
	ArrayList<RecordInfo> headerLayout = new ArrayList<RecordInfo>();
	ListView emptyLayout;
	ArrayList indicatorLayout = new ArrayList();
	TextView contentView;
	TextView videoInfo;
	TextView audioInfo;
	private TextView newTab;
	private TextView hotTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_media_scroll);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refreshLayout);
		pullToRefreshLayout.setOnRefreshListener(new MediaPullRefreshListener(this));
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new MediaScrollOffsetListener(this));
		bannerGallery = (Gallery) findViewById(R.id.bannerGallery);
		gallery = bannerGallery;
		bannerAdapter = new GalleryAdapter(this, bannerList);
		bannerGallery.setAdapter(bannerAdapter);
		bannerGallery.setOnItemClickListener(new CarouselItemClickListener(this));
		bannerGallery.setOnItemSelectedListener(new MediaScrollItemSelectedListener(this));
		audioInfo = (TextView) findViewById(R.id.audioTab);
		videoInfo = (TextView) findViewById(R.id.videoTab);
		newTab = (TextView) findViewById(R.id.newTab);
		hotTab = (TextView) findViewById(R.id.hotTab);
		contentView = (TextView) findViewById(R.id.newNotice);
		for (View tab : new View[] { audioInfo, videoInfo, newTab, hotTab }) {
			tab.setOnClickListener(this);
		}
		emptyLayout = (ListView) findViewById(R.id.mediaList);
		mediaAdapter = new TeacherListAdapter(this, mediaList, 0, 1);
		emptyLayout.setAdapter(mediaAdapter);
		emptyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MediaScrollOffsetRetryListener(this));

		isRunning = true;
		new Thread(new MediaScrollTask(this)).start();
		showTab();
	}

	@Override
	protected void onDestroy() {
		isRunning = false;
		super.onDestroy();
	}

	/**
	 * 录音/视频、最新/最热标签：换到该列表，看过的类别去掉新作品标记
	 */
	@Override
	public void onClick(View view) {
		if (view == audioInfo || view == videoInfo) {
			mediaQuery = view == videoInfo ? 2 : 1;
			((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			currentType = view == hotTab ? 2 : 1;
		}
		contentView.setVisibility(View.GONE);
		showTab();
	}

	private void showTab() {
		audioInfo.setSelected(mediaQuery == 1);
		videoInfo.setSelected(mediaQuery == 2);
		newTab.setSelected(currentType == 1);
		hotTab.setSelected(currentType == 2);
		int count = mediaQuery == 1 ? (currentType == 1 ? query1Type1Count : query1Type2Count)
				: (currentType == 1 ? query2Type1Count : query2Type2Count);
		requestMediaList(currentType + "", 1, count, true, false, mediaQuery, modeInit);
	}

	/**
	 * 取一页作品：typeId 为最新/最热，query 为录音/视频；replace 时应答替换列表，loadMore 为上拉加载（列表留着等应答）
	 */
	void requestMediaList(String typeId, int page, int size, boolean replace, boolean loadMore, int query, int mode) {
		if (!loadMore && mode == modeInit) {
			mediaList.clear();
			mediaAdapter.notifyDataSetChanged();
		}
		IndexListRequest request = new IndexListRequest();
		request.setCallback(new MediaListResponseCallback(this, typeId, mode, query, replace));
		request.getIndexList(typeId, page, size, query);
	}

	/**
	 * 轮播图只在露出时自动翻页
	 */
	void updateScrollPosition(int scrollY) {
		autoScroll = scrollY < bannerGallery.getBottom();
	}
}
