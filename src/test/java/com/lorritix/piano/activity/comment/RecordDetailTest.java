package com.lorritix.piano.activity.comment;

import static com.lorritix.piano.StandInServerRule.await;
import static com.lorritix.piano.StandInServerRule.signIn;
import static com.lorritix.piano.activity.comment.FeedTest.listIds;
import static com.lorritix.piano.activity.comment.FeedTest.openFeed;
import static com.lorritix.piano.activity.comment.FeedTest.row;
import static com.lorritix.piano.activity.comment.FeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.MoreSameActivity;
import com.lorritix.piano.activity.MoreUserRecordActivity;
import com.lorritix.piano.activity.MoresCommentActivity;
import com.lorritix.piano.activity.SearchCommentActivity;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.CommentInfo;
import com.lorritix.piano.transfer.AudioPlayerController;
import com.lorritix.standin.server.SeedRows;
import com.lorritix.violinstave.R;

import android.view.inputmethod.EditorInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class RecordDetailTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Before
	public void everyRecordingPlaysForAMinute() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
	}

	/** The detail of the feed's newest audio recording at a position, opened by tapping its row. */
	static SysytemTeacherActivity openFromFeed(int position) {
		MediaExpandableActivity feed = openFeed();
		await(() -> feed.items.size() == 3);
		row(feed, position).performClick();
		return Robolectric.buildActivity(SysytemTeacherActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
	}

	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void aRecordingPlaysWithItsScoreAndReviewAndIsPraisedAndCollected() {
		signIn("1001");
		SysytemTeacherActivity detail = openFromFeed(2);
		assertEquals("1", detail.recordId);
		await(() -> detail.loaded);
		assertEquals("评语：节奏很稳，注意换弓时的连贯。", detail.descriptionView.getText().toString());
		assertEquals(1, detail.imageContainer.getChildCount());
		assertEquals("http://images.example/staff/201.png", detail.shareUrl);
		await(() -> AudioPlayerController.playState == 1);

		detail.praiseImage.performClick();
		await(() -> "3".equals(detail.praiseCountView.getText().toString()));
		assertTrue(server.data().row("records", "RecordID", "1").contains("\"1001\""));
		assertFalse(detail.praiseImage.isClickable());

		detail.collectImage.performClick();
		await(() -> server.data().row("accounts", "AccountID", "1001").contains("\"Favorites\":[\"3\",\"1\"]"));
		await(() -> shadowOf(detail.collectImage.getDrawable()).getCreatedFromResId() == R.drawable.uncollectselect);
		detail.collectImage.performClick();
		await(() -> server.data().row("accounts", "AccountID", "1001").contains("\"Favorites\":[\"3\"]"));
	}

	@Test
	public void praiseNeedsASignInIsShownWhenGivenAndAStaleTokenSignsOut() {
		SysytemTeacherActivity visitor = openFromFeed(1);
		await(() -> visitor.loaded);
		visitor.praiseImage.performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.login_btn));

		signIn("1002");
		SysytemTeacherActivity praised = openFromFeed(2);
		await(() -> !praised.praiseImage.isClickable());

		signIn("1001");
		PreferenceStore.getInstance().setToken("stale");
		openFromFeed(2);
		await(() -> PreferenceStore.getInstance().getToken().isEmpty());
	}

	@Test
	public void theUsersOtherRecordingsAndRelatedOnesOpenTheirDetails() {
		SysytemTeacherActivity detail = openFromFeed(2);
		detail.morePopupWindow.getContentView().findViewById(R.id.btn_popup_information).performClick();
		MoreUserRecordActivity mine = follow(detail, MoreUserRecordActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.recordList);
		await(() -> "5,2,1".equals(listIds(list)));
		list.performItemClick(null, 0, 0);
		assertEquals("5", follow(mine, SysytemTeacherActivity.class).recordId);

		detail.quoteButton.performClick();
		MoreSameActivity same = follow(detail, MoreSameActivity.class);
		ListView related = (ListView) same.findViewById(R.id.recordList);
		await(() -> "3,2".equals(listIds(related)));
		related.performItemClick(null, 0, 0);
		assertEquals("3", follow(same, SysytemTeacherActivity.class).recordId);
	}

	@Test
	public void allCommentsShowAndANewOneIsPostedAndFound() {
		signIn("1002");
		SysytemTeacherActivity detail = openFromFeed(1);
		detail.findViewById(R.id.moreComment).performClick();
		MoresCommentActivity comments = follow(detail, MoresCommentActivity.class);
		ListView list = (ListView) comments.findViewById(R.id.commentList);
		await(() -> list.getAdapter().getCount() == 2);

		comments.findViewById(R.id.writeComment).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText1)).setText("第二遍更好了");
		ShadowDialog.getLatestDialog().findViewById(R.id.fabu).performClick();
		await(() -> list.getAdapter().getCount() == 3);
		assertEquals("第二遍更好了", ((CommentInfo) list.getAdapter().getItem(0)).getCommentText());
		assertEquals("陈默", text(list.getAdapter().getView(0, null, list), R.id.commentName));

		comments.findViewById(R.id.searchComment).performClick();
		SearchCommentActivity search = follow(comments, SearchCommentActivity.class);
		EditText input = (EditText) search.findViewById(R.id.searchInput);
		input.setText("更好");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView found = (ListView) search.findViewById(R.id.commentList);
		await(() -> rows(found) == 1);
	}

	@Test
	public void commentSearchPagesOnAtTheEndOfTheList() {
		for (int i = 0; i < 11; i++) {
			SeedRows.add(server.data(), "comments", "{\"CommentID\": \"" + (10 + i) + "\", \"RecordID\": \"1\", \"AccountID\": \"1002\", "
					+ "\"Comment\": \"换弓练习 " + i + "\", \"CreateDate\": " + (1797000000000L + i) + "}");
		}
		SearchCommentActivity search = Robolectric.buildActivity(SearchCommentActivity.class).setup().get();
		EditText input = (EditText) search.findViewById(R.id.searchInput);
		input.setText("换弓");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView found = (ListView) search.findViewById(R.id.commentList);
		await(() -> rows(found) == 10);
		found.setSelection(found.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(found.getCount() - 1, found.getLastVisiblePosition());
		shadowOf(found).getOnScrollListener().onScrollStateChanged(found, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> rows(found) == 11);
		assertEquals("已加载全部", text(search.getWindow().getDecorView(), R.id.footerText));

		input.setText("没有这样的评论");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		await(() -> search.findViewById(R.id.listEmpty).getVisibility() == View.VISIBLE);
	}
}
