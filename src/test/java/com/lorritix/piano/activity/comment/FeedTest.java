package com.lorritix.piano.activity.comment;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.CarouselFirstActivity;
import com.lorritix.piano.activity.CarouselSecondActivity;
import com.lorritix.piano.activity.CarouselThreeActivity;
import com.lorritix.piano.activity.MainActivity;
import com.lorritix.piano.model.RecordInfo;
import com.lorritix.standin.server.SeedRows;
import com.lorritix.violinstave.R;

import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/** The feed as the app shows it: the content of the main screen's "作品" tab. */
	/** The feed's banner gallery, once its three banners are loaded and clickable. */
	static Gallery bannerGallery(MediaExpandableActivity feed) {
		await(() -> feed.banners.size() == 3);
		feed.tabHeader.getGroupView(0, false, null, feed.listView);
		Gallery gallery = feed.tabHeader.getGallery();
		await(() -> gallery.getOnItemClickListener() != null);
		return gallery;
	}

	public static MediaExpandableActivity openFeed() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("feed")).getContentAsIntent();
		return Robolectric.buildActivity(MediaExpandableActivity.class, tab).setup().get();
	}

	public static String ids(List<? extends RecordInfo> records) {
		return records.stream().map(RecordInfo::getRecordId).collect(Collectors.joining(","));
	}

	public static String shownIds(MediaExpandableActivity feed) {
		return ids(feed.items);
	}

	/** The row of the feed's record at a position, as the list draws it. */
	public static View row(MediaExpandableActivity feed, int position) {
		return feed.tabHeader.getChildView(1, position, false, null, feed.listView);
	}

	/** The ids of the recordings a list shows. */
	public static String listIds(View list) {
		ListAdapter adapter = ((ListView) list).getAdapter();
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			ids.append(i == 0 ? "" : ",").append(((RecordInfo) adapter.getItem(i)).getRecordId());
		}
		return ids.toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void theFeedTabShowsBannersAndNewestRecordingsThenTheHottestAndTheVideos() {
		MediaExpandableActivity feed = openFeed();
		await(() -> feed.items.size() == 3);
		assertEquals("5,3,1", ids(feed.items));
		assertEquals(3, feed.banners.size());
		assertEquals(View.GONE, feed.progressView.getVisibility());
		View row = row(feed, 1);
		assertEquals("小星星", text(row, R.id.name));
		assertEquals("陈默", text(row, R.id.author));
		assertEquals("3", text(row, R.id.praise));
		assertEquals("2", text(row, R.id.comment));

		feed.tabHeader.getGroupView(1, true, null, feed.listView).findViewById(R.id.oldTeacher).performClick();
		await(() -> "3,1,5".equals(ids(feed.items)));
		feed.findViewById(R.id.videoTab).performClick();
		await(() -> "4,2".equals(ids(feed.items)));
	}

	private static void pullDown(View list) {
		for (int i = 0; i <= 40; i++) {
			MotionEvent event = MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN
					: i == 40 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 20, 10 + i * 15, 0);
			list.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void loadMoreAppendsTheNextPageAndPullingDownStartsAgainFromTheFirst() {
		for (int i = 0; i < 10; i++) {
			SeedRows.add(server.data(), "records", "{\"RecordID\": \"" + (100 + i) + "\", \"AccountID\": \"2003\", \"BookID\": \"2\", "
					+ "\"StaffID\": \"203\", \"FileType\": \"1\", \"RecordName\": \"划船 " + i + "\", \"UploadDate\": " + (1790000000000L - i)
					+ ", \"TeacherID\": \"\", \"Comment\": \"\", \"MarkResult\": \"\", \"Organization\": \"\", \"UnitPrice\": \"0\", "
					+ "\"Status\": \"1\", \"Category\": \"1\", \"Praisers\": []}");
		}
		MediaExpandableActivity feed = openFeed();
		await(() -> feed.items.size() == 10);
		ListAdapter list = feed.listView.getAdapter();
		list.getView(list.getCount() - 1, null, feed.listView).performClick();
		await(() -> feed.items.size() == 13);
		assertEquals("5,3,1,100,101,102,103,104,105,106,107,108,109", ids(feed.items));

		list.getView(list.getCount() - 1, null, feed.listView).performClick();
		await(() -> !feed.loading);
		assertEquals(13, feed.items.size());

		pullDown(feed.listView);
		await(() -> feed.items.size() == 10);
		assertEquals(1, feed.tab1First);
	}

	@Test
	public void offlineTheFeedShowsWhatItLastLoaded() throws Exception {
		MediaExpandableActivity online = openFeed();
		await(() -> online.items.size() == 3);
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		MediaExpandableActivity offline = openFeed();
		await(() -> offline.items.size() == 3);
		assertEquals("5,3,1", ids(offline.items));
		assertEquals(3, offline.banners.size());
		assertEquals("D大调音阶", text(row(offline, 0), R.id.name));
	}

	@Test
	public void bannersOpenTheirPageTheRecordingsTheyRecommendAndTheDailyPiece() {
		MediaExpandableActivity feed = openFeed();
		Gallery gallery = bannerGallery(feed);

		gallery.performItemClick(null, 0, 0);
		Intent page = shadowOf(feed).getNextStartedActivity();
		CarouselFirstActivity first = Robolectric.buildActivity(CarouselFirstActivity.class, page).setup().get();
		assertEquals("金豆商城", text(first.getWindow().getDecorView(), R.id.page_title));
		WebView web = (WebView) ((ViewGroup) first.findViewById(R.id.contentLayout)).getChildAt(0);
		assertEquals("http://service.example/active/goldshop.html", shadowOf(web).getLastLoadedUrl());

		gallery.performItemClick(null, 1, 1);
		CarouselSecondActivity second = Robolectric.buildActivity(CarouselSecondActivity.class,
				shadowOf(feed).getNextStartedActivity()).setup().get();
		await(() -> "3,1".equals(listIds(second.findViewById(R.id.recordList))));

		gallery.performItemClick(null, 2, 2);
		CarouselThreeActivity three = Robolectric.buildActivity(CarouselThreeActivity.class,
				shadowOf(feed).getNextStartedActivity()).setup().get();
		await(() -> "3,1".equals(listIds(three.findViewById(R.id.recordList))));
		assertEquals("小星星", text(three.getWindow().getDecorView(), R.id.listText));
	}
}
