package com.lorritix.piano.api;

import static com.lorritix.piano.StandInServerRule.call;
import static com.lorritix.piano.StandInServerRule.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.net.FileType;
import com.lorritix.piano.net.NetworkRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordRequestsTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private static String ids(JSONObject reply) throws Exception {
		JSONArray rows = reply.getJSONArray("data");
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < rows.length(); i++) {
			ids.append(i == 0 ? "" : ",").append(rows.getJSONObject(i).getString("RecordID"));
		}
		return ids.toString();
	}

	/** Sends a multipart form as the upload requests do. */
	private static class Upload extends NetworkRequest {
		void to(String url) {
			postMultipart(url, new HashMap<String, String>(), new ArrayList<InputStream>(), null, FileType.PNG);
		}
	}

	@Test
	public void anUploadAnsweredWithoutJsonFails() {
		Upload upload = new Upload();
		assertNull(call(upload, () -> upload.to("http://service.example/cover.png")));
	}

	@Test
	public void feedAndRecordingListsComeByTabTypeRelationAndPage() throws Exception {
		IndexListRequest feed = new IndexListRequest();
		JSONObject audio = call(feed, () -> feed.getIndexList("1", 1, 20, 1));
		assertEquals("5,3,1", ids(audio));
		assertEquals(3, audio.getJSONArray("banners").length());
		assertEquals("3,1,2", ids(call(feed, () -> feed.getIndexList("2", 1, 3, 0))));
		assertEquals("2,1", ids(call(feed, () -> feed.getIndexList("1", 2, 3, 0))));
		assertEquals("1", call(feed, () -> feed.getIndexList("1", 3, 3, 0)).getString("state"));

		RecommendListRequest recommended = new RecommendListRequest();
		assertEquals("3,1", ids(call(recommended, () -> recommended.listRecommend("2", "1"))));
		RelatedVideoApi related = new RelatedVideoApi();
		assertEquals("3,2", ids(call(related, () -> related.requestRelated("1", "", 1, 20))));
		SomeoneRecordApi someone = new SomeoneRecordApi();
		assertEquals("4,3", ids(call(someone, () -> someone.requestSomeoneRecords("", 1, 20, "1002", ""))));
	}

	@Test
	public void ownRecordingsAreListedCommentedAndDeleted() throws Exception {
		signIn("1001");
		String token = "seed-token-1001";
		MyRecordRequest mine = new MyRecordRequest();
		JSONObject all = call(mine, () -> mine.getMyRecords("1001", token, 0, 1, 20));
		assertEquals("5,2,1", ids(all));
		assertEquals(2, all.getJSONArray("books").length());
		assertEquals("5", ids(call(mine, () -> mine.getMyRecords("1001", token, 3, 1, 20))));
		assertEquals("-3", call(mine, () -> mine.getMyRecords("1001", "stale", 0, 1, 20)).getString("state"));

		SubmitCommentRequest submit = new SubmitCommentRequest();
		assertEquals("0", call(submit, () -> submit.submitComment("1001", token, "1", "好听")).getString("state"));
		assertEquals("2", call(submit, () -> submit.submitComment("1001", token, "1", "")).getString("state"));
		CommentListApi comments = new CommentListApi();
		JSONArray list = call(comments, () -> comments.requestComments(token, 1, 20, "1")).getJSONArray("data");
		assertEquals(2, list.length());
		assertEquals("好听", list.getJSONObject(0).getString("Comment"));

		FavoriteListRequest favorites = new FavoriteListRequest();
		assertEquals("3", ids(call(favorites, () -> favorites.getFavoriteList("1001", token, 1, 20))));
		DeleteRecordRequest delete = new DeleteRecordRequest();
		assertEquals("2", call(delete, () -> delete.deleteRecord("1001", token, "3")).getString("state"));
		assertEquals("0", call(delete, () -> delete.deleteRecord("1001", token, "5")).getString("state"));
		assertEquals("2,1", ids(call(mine, () -> mine.getMyRecords("1001", token, 0, 1, 20))));
	}
}
