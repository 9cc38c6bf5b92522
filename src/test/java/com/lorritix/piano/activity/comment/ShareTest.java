package com.lorritix.piano.activity.comment;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorritix.piano.activity.comment.FeedTest.openFeed;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.CarouselFirstActivity;
import com.lorritix.piano.activity.OtherLoginMethodActivity;
import com.lorritix.piano.activity.WBTentActivity;
import com.lorritix.piano.activity.WBsinoActivity;
import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.sina.SinaShareActivity;
import com.lorritix.piano.sina.SinaShareLoginActivity;
import com.lorritix.standin.signin.Web;
import com.lorritix.violinstave.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final PreferenceStore prefs = PreferenceStore.getInstance();

	/** The first banner's page, opened from the feed. */
	private static CarouselFirstActivity openBannerPage() {
		MediaExpandableActivity feed = openFeed();
		FeedTest.bannerGallery(feed).performItemClick(null, 0, 0);
		return Robolectric.buildActivity(CarouselFirstActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
	}

	/** Taps the page's share button and a choice of the chooser: the screen it opens. */
	private static Intent share(Activity page, int choice) {
		page.findViewById(R.id.share).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		await(() -> shadowOf(page).peekNextStartedActivity() != null);
		return shadowOf(page).getNextStartedActivity();
	}

	/** Taps send and waits for the answer's toast. */
	private static void send(Activity post) {
		int toasts = ShadowToast.shownToastCount();
		post.findViewById(R.id.button1).performClick();
		await(() -> ShadowToast.shownToastCount() > toasts);
	}

	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void aBannerPageIsPostedToSinaWeiboAfterItsSignOn() {
		CarouselFirstActivity page = openBannerPage();
		SinaShareLoginActivity signOn = open(share(page, R.id.share_sina), SinaShareLoginActivity.class);
		await(signOn::isFinishing);
		assertNotNull(prefs.getSinaToken());

		Intent intent = share(page, R.id.share_sina);
		assertEquals("http://images.example/share/1/31.jpg", intent.getStringExtra("imagePath"));
		assertEquals("http://service.example/active/goldshop.html", intent.getStringExtra("URL"));
		WBsinoActivity post = open(intent, WBsinoActivity.class);
		assertEquals("金豆商城http://service.example/active/goldshop.html",
				((EditText) post.findViewById(R.id.editText1)).getText().toString());
		send(post);
		assertTrue(post.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		String kept = server.data().row("posts", "User", "1960000001");
		assertTrue(kept, kept.contains("金豆商城http://service.example/active/goldshop.html"));
		assertTrue(kept, kept.contains("\"Pic\":\"http://service.example/upload/"));
	}

	@Test
	public void sinaWeiboRefusesTheSameTextTwiceAndAnExpiredTokenAsksForAuthorization() {
		CarouselFirstActivity page = openBannerPage();
		open(share(page, R.id.share_sina), SinaShareLoginActivity.class);
		await(() -> prefs.getSinaToken() != null);
		for (int i = 0; i < 2; i++) {
			WBsinoActivity post = open(share(page, R.id.share_sina), WBsinoActivity.class);
			send(post);
		}
		assertEquals("发送内容重复", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.data().count("posts"));

		prefs.setSinaToken("lapsed-token");
		WBsinoActivity post = open(share(page, R.id.share_sina), WBsinoActivity.class);
		send(post);
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getSinaToken());
		Intent again = shadowOf(post).getNextStartedActivity();
		assertEquals(OtherLoginMethodActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("sina", again.getStringExtra("whichway"));
		assertEquals("1", again.getStringExtra("where"));
	}

	/** QQ's web authorization stores the token and openid, then the post. */
	@Test
	public void aBannerPageIsPostedToTencentWeiboAfterAuthorizingAndAnExpiredTokenAsksAgain() {
		CarouselFirstActivity banner = openBannerPage();
		Intent authorize = share(banner, R.id.share_tencent);
		assertEquals("tencent", authorize.getStringExtra("whichway"));
		assertEquals("1", authorize.getStringExtra("where"));
		OtherLoginMethodActivity web = open(authorize, OtherLoginMethodActivity.class);
		WebView authPage = (WebView) web.findViewById(R.id.other_login_web);
		String granted = AppConstants.redirectUrl + "?code=" + Web.authorize(shadowOf(authPage).getLastLoadedUrl()).get("code");
		// QQ's page goes on to its own next page first
		shadowOf(authPage).getWebViewClient().shouldOverrideUrlLoading(authPage, "https://graph.qq.com/oauth2.0/show");
		shadowOf(authPage).getWebViewClient().shouldOverrideUrlLoading(authPage, granted);
		await(web::isFinishing);
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
		assertEquals("6A1F0C9E3B2D4E5F8A7B9C0D1E2F3A4B", prefs.getTencentOpenId());

		WBTentActivity post = open(share(banner, R.id.share_tencent), WBTentActivity.class);
		send(post);
		assertTrue(post.isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		String kept = server.data().row("posts", "User", "6A1F0C9E3B2D4E5F8A7B9C0D1E2F3A4B");
		assertTrue(kept, kept.contains("\"Provider\":\"qq\""));

		prefs.setTencentToken("lapsed-token");
		WBTentActivity stale = open(share(banner, R.id.share_tencent), WBTentActivity.class);
		send(stale);
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getTencentToken());
		assertEquals("tencent", shadowOf(stale).getNextStartedActivity().getStringExtra("whichway"));
	}

	/** A recording's detail shares its picture and its share page. */
	@Test
	public void aRecordingsShareButtonOpensTheChooser() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
		prefs.setSinaToken("any-token");
		SysytemTeacherActivity detail = RecordDetailTest.openFromFeed(2);
		await(() -> detail.shareUrl != null);
		Intent intent = share(detail, R.id.share_sina);
		assertEquals(WBsinoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://images.example/staff/201.png", intent.getStringExtra("imagePath"));
		assertEquals("http://violin.api.sample.example/Share/ShareRecord?recordid=1", intent.getStringExtra("URL"));
	}

	/** The Weibo SDK's share signs on first, keeps the token, posts and answers through a new intent. */
	@Test
	public void theWeiboAppSharePostsAndAnswers() {
		CarouselFirstActivity page = openBannerPage();
		Intent intent = share(page, R.id.share_weibo_app);
		ActivityController<SinaShareActivity> sdk = Robolectric.buildActivity(SinaShareActivity.class, intent).setup();
		await(() -> shadowOf(sdk.get()).peekNextStartedActivity() != null);
		assertNotNull(prefs.getSinaToken());
		sdk.newIntent(shadowOf(sdk.get()).getNextStartedActivity());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		String kept = server.data().row("posts", "User", "1960000001");
		assertTrue(kept, kept.contains("金豆商城http://service.example/active/goldshop.html"));
	}
}
