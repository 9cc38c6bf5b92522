package com.lorritix.piano.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static com.lorritix.piano.activity.comment.FeedTest.ids;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.violinstave.R;

import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaScrollViewTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void theListsShowTheirRecordingsAndMarkWhatIsNew() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("works")).getContentAsIntent();
		MediaScrollViewActivity feed = Robolectric.buildActivity(MediaScrollViewActivity.class, tab).setup().get();
		await(() -> "5,3,1".equals(ids(MediaScrollViewActivity.mediaList)));
		assertEquals(3, feed.bannerList.size());
		await(() -> feed.contentView.getVisibility() == View.VISIBLE);
		assertEquals("小琳 上传了新作品：D大调音阶", feed.contentView.getText().toString());
		assertNotNull(feed.audioInfo.getCompoundDrawables()[2]);

		feed.audioInfo.performClick();
		assertNull(feed.audioInfo.getCompoundDrawables()[2]);
		feed.findViewById(R.id.hotTab).performClick();
		await(() -> "3,1,5".equals(ids(MediaScrollViewActivity.mediaList)));
		feed.videoInfo.performClick();
		await(() -> "2,4".equals(ids(MediaScrollViewActivity.mediaList)));
	}

	@Test
	public void offlineTheListShowsWhatItLastLoaded() throws Exception {
		Robolectric.buildActivity(MediaScrollViewActivity.class).setup().get();
		await(() -> MediaScrollViewActivity.mediaList.size() == 3);
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		MediaScrollViewActivity offline = Robolectric.buildActivity(MediaScrollViewActivity.class).setup().get();
		await(() -> offline.bannerList.size() == 3);
		assertEquals("5,3,1", ids(MediaScrollViewActivity.mediaList));
	}
}
