package com.lorritix.piano.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.user.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsRoutesTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/** The links of a banner page: js:// routes open the app's screens, other links load in the page. */
	@Test
	public void theBannerPagesLinksOpenTheirScreens() {
		CarouselFirstActivity page = Robolectric.buildActivity(CarouselFirstActivity.class,
				new Intent().putExtra("Title", "活动").putExtra("HtmlUrl", "http://service.example/active/goldshop.html")).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(com.lorritix.violinstave.R.id.contentLayout)).getChildAt(0);
		WebViewClient links = shadowOf(web).getWebViewClient();

		assertEquals(LoginActivity.class.getName(), open(links, web, "js://openloginform").getComponent().getClassName());
		assertEquals(BindingActivity.class.getName(), open(links, web, "js://opengusetloginform").getComponent().getClassName());
		Intent order = open(links, web, "js://orderinfo?orderid=W1&type=1");
		assertEquals(ConfirmationOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("W1", order.getStringExtra("orderid"));
		Intent contract = open(links, web, "js://orderinfo?orderid=1&type=undefined");
		assertEquals(ContractActivity.class.getName(), contract.getComponent().getClassName());
		assertEquals("1", contract.getStringExtra("orderid"));
		Intent video = open(links, web, "js://openVideoDetail?RecordID=2&Status=2&TeacherName=%E7%8E%8B%E7%90%B4");
		assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("2", video.getStringExtra("IsMarked"));
		assertEquals("王琴", video.getStringExtra("TAccountName"));
		Intent list = open(links, web, "js://openVideoList?Title=每日一曲&ID=3");
		assertEquals(CarouselSecondActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("2", list.getStringExtra("mediaQuery"));
		assertFalse(links.shouldOverrideUrlLoading(web, "http://service.example/page/gold.html"));
	}

	private static Intent open(WebViewClient links, WebView web, String url) {
		assertTrue(links.shouldOverrideUrlLoading(web, url));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
