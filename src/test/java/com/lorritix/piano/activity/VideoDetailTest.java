package com.lorritix.piano.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static com.lorritix.piano.StandInServerRule.signIn;
import static com.lorritix.piano.activity.comment.FeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.comment.FeedTest;
import com.lorritix.piano.activity.comment.MediaExpandableActivity;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Before
	public void onMobileDataEveryVideoLastsAMinute() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** The detail of the feed's newest video at a position, opened by tapping its row. */
	private static ActivityController<VideoDetailActivity> openVideo(int position) {
		MediaExpandableActivity feed = FeedTest.openFeed();
		feed.findViewById(R.id.videoTab).performClick();
		await(() -> "4,2".equals(FeedTest.shownIds(feed)));
		row(feed, position).performClick();
		return Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
	}

	private static void play(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void aVideoStreamsWithItsProgressAndIsPraisedAndCollected() {
		PreferenceStore.getInstance().setWhetherToContinue("true");
		signIn("1001");
		VideoDetailActivity video = openVideo(1).get();
		assertEquals("2", video.videoId);
		assertEquals("http://service.example/download/record/2.mp4", video.videoPath);
		await(() -> "评语：".equals(video.remarkText.getText().toString()));
		play(1500);
		assertEquals("01:00", video.totalTimeText.getText().toString());
		assertEquals("00:01", video.currentTimeText.getText().toString());
		assertEquals(2, video.progressBar.getProgress());

		video.playButton.performClick();
		assertEquals(1, video.playState);
		play(1000);
		assertEquals("00:01", video.currentTimeText.getText().toString());
		video.playButton.performClick();
		assertEquals(0, video.playState);

		video.praiseButton.performClick();
		await(() -> "2 ".equals(video.praiseCountText.getText().toString()));
		assertTrue(server.data().row("records", "RecordID", "2").contains("\"1001\""));
		video.collectButton.performClick();
		await(() -> shadowOf(video.collectButton.getDrawable()).getCreatedFromResId() == R.drawable.uncollectselect);
		assertTrue(server.data().row("accounts", "AccountID", "1001").contains("\"Favorites\":[\"3\",\"2\"]"));
	}

	@Test
	public void onMobileDataPlayingAsksFirstAndLeadsToTheSettings() {
		ActivityController<VideoDetailActivity> controller = openVideo(0);
		VideoDetailActivity video = controller.get();
		play(1000);
		assertEquals(3, video.playState);
		assertEquals("00:00", video.totalTimeText.getText().toString());
		video.playButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.login_btn).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());

		PreferenceStore.getInstance().setWhetherToContinue("true");
		controller.pause().resume();
		play(1000);
		assertEquals(0, video.playState);
		assertEquals("01:00", video.totalTimeText.getText().toString());
	}
}
