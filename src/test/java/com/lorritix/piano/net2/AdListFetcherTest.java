package com.lorritix.piano.net2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorritix.piano.database.GalleryDao;
import com.lorritix.piano.model.BannerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdListFetcherTest {

	@Test
	public void shelfBannersReplaceTheStoredOnesAndStateOneClearsThem() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final List<Object> states = new ArrayList<Object>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				states.add(msg.what + ":" + msg.obj);
			}
		};
		AdListFetcher fetcher = new AdListFetcher(context, handler);
		String banner = "{\"TitleImg\":\"http://img.example/%s.png\",\"HtmlLink\":\"http://page.example/%s\","
				+ "\"AdType\":\"1\",\"Title\":\"%s\"}";
		JSONObject reply = new JSONObject().put("state", "0").put("data",
				"[" + String.format(banner, "a", "a", "a") + "," + String.format(banner, "b", "b", "b") + "]");
		fetcher.onSuccess(fetcher, reply);
		fetcher.onSuccess(fetcher, new JSONObject().put("state", "0").put("data", "[" + String.format(banner, "c", "c", "c") + "]"));
		shadowOf(Looper.getMainLooper()).idle();

		ArrayList stored = new GalleryDao(context).queryGalleryItems();
		assertEquals(1, stored.size());
		assertEquals("http://img.example/c.png", ((BannerInfo) stored.get(0)).getTitleImage());
		assertEquals("http://page.example/c", ((BannerInfo) stored.get(0)).getHtmlLink());

		fetcher.onSuccess(fetcher, new JSONObject().put("state", "1"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, new GalleryDao(context).queryGalleryItems().size());
		assertEquals("[37:0, 37:0, 37:1]", states.toString());
	}
}
