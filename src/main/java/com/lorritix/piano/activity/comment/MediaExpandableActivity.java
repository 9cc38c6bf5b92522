package com.lorritix.piano.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorritix.piano.api.IndexListRequest;
import com.lorritix.piano.model.BannerInfo;
import com.lorritix.piano.model.MediaItem;
import com.lorritix.piano.model.RecordInfo;
import com.lorritix.piano.transfer.RecordListParser;
import com.lorritix.piano.transfer.RecordLoader;
import com.lorritix.piano.views.expandable.PinnedHeaderAdapter;
import com.lorritix.piano.views.expandable.PinnedHeaderExpandableListView;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 首页作品：上方轮播图，下方按最新/最热分组的录音或视频（可展开列表，分组头悬停）；
 * 下拉刷新、加载更多来自 IndexList，离线时显示缓存库里的作品。
 * currentTab 为录音(1)/视频(2)，tab1State、tab2State 为各自的最新(1)/最热(2)，
 * tab1First、tab1Second、tab2First、tab2Second 为各自已加载的页数
 */
public class MediaExpandableActivity extends Activity implements View.OnClickListener {

	static final int PAGE_SIZE = 10;

	Context context;
	ExpandableTeacherAdapter handler = new ExpandableTeacherAdapter(this);
	PinnedHeaderAdapter tabHeader;
	PinnedHeaderExpandableListView listView;
	boolean loading;
	boolean hasBanners;
	boolean running;
	int currentTab = 1;
	int tab1State = 1;
	int tab2State = 1;
	int tab1First = 1;
	int tab2First = 1;
	int tab1Second = 1;
	int tab2Second = 1;
	int tickCount;
	ArrayList<BannerInfo> banners = new ArrayList<BannerInfo>();
	ArrayList<BannerInfo> bannersTab1 = new ArrayList<BannerInfo>();
	ArrayList<BannerInfo> bannersTab2 = new ArrayList<BannerInfo>();
	ArrayList<MediaItem> items = new ArrayList<MediaItem>();
	ArrayList newRecords = new ArrayList();
	ArrayList groups = new ArrayList();
	JSONArray bannerArray;
	JSONArray dataArray;
	RecordLoader contentLoader = new RecordLoader();
	RecordListParser parser = new RecordListParser();
	View progressView;
	View emptyView;
	ArrayList titleView = new ArrayList();
	String[] loadedFlag = new String[2];
	ArrayList<RecordInfo> tabName = new ArrayList<RecordInfo>();
	private TextView audioTab;
	private TextView videoTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_media_expandable);
		listView = (PinnedHeaderExpandableListView) findViewById(R.id.feedList);
		progressView = findViewById(R.id.feedProgress);
		emptyView = findViewById(R.id.feedEmpty);
		audioTab = (TextView) findViewById(R.id.audioTab);
		videoTab = (TextView) findViewById(R.id.videoTab);
		audioTab.setSelected(true);
		audioTab.setOnClickListener(this);
		videoTab.setOnClickListener(this);

		// 第0组是轮播图，第1组是作品
		groups.add(new ArrayList());
		groups.add(items);
		tabHeader = new PinnedHeaderAdapter(handler, groups, getResources().getStringArray(R.array.feed_groups),
				this, listView, banners, 0);
		listView.setGroupIndicator(null);
		listView.setAdapter(tabHeader);
		listView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.group, listView, false));
		listView.setLoadListener(new LoadMoreListener(this));
		listView.expandGroup(1);

		running = true;
		new Thread(new AutoScrollRunnable(this)).start();
		updateTabs();
	}

	@Override
	protected void onDestroy() {
		running = false;
		super.onDestroy();
	}

	/**
	 * 切换录音、视频：按该类别上次选的最新/最热重新加载（消息0或1）
	 */
	@Override
	public void onClick(View view) {
		currentTab = view.getId() == R.id.videoTab ? 2 : 1;
		audioTab.setSelected(currentTab == 1);
		videoTab.setSelected(currentTab == 2);
		handler.sendEmptyMessage((currentTab == 1 ? tab1State : tab2State) == 2 ? 1 : 0);
	}

	/**
	 * 当前类别、当前分组从第一页重新加载
	 */
	void updateTabs() {
		int state = currentTab == 1 ? tab1State : tab2State;
		if (currentTab == 1 && state == 1) {
			tab1First = 1;
		} else if (currentTab == 1) {
			tab1Second = 1;
		} else if (state == 1) {
			tab2First = 1;
		} else {
			tab2Second = 1;
		}
		loading = false;
		items.clear();
		tabHeader.notifyDataSetChanged();
		progressView.setVisibility(View.VISIBLE);
		loadPage(1, state, currentTab);
	}

	/**
	 * 加载当前类别、当前分组的下一页，接在列表后面
	 */
	void loadMore() {
		loading = true;
		int state = currentTab == 1 ? tab1State : tab2State;
		int page;
		if (currentTab == 1) {
			page = state == 1 ? ++tab1First : ++tab1Second;
		} else {
			page = state == 1 ? ++tab2First : ++tab2Second;
		}
		loadPage(page, state, currentTab);
	}

	/**
	 * 请求一页：queryby 为最新(1)/最热(2)，filetype 为录音(1)/视频(2)
	 */
	void loadPage(int pageIndex, int state, int tab) {
		IndexListRequest request = new IndexListRequest();
		request.setCallback(new ExpandableRequestCallback(this, state, tab));
		request.getIndexList(state + "", pageIndex, PAGE_SIZE, tab);
	}

	void finishLoading() {
		loading = false;
		listView.stopRefresh();
		listView.stopLoadMore();
	}
}
