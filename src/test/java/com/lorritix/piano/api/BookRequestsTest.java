package com.lorritix.piano.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.StandInServerRule.Inbox;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.StaffDao;
import com.lorritix.piano.download.DownloadTask;
import com.lorritix.piano.model.Book;
import com.lorritix.piano.model.ProgressInfo;
import com.lorritix.piano.transfer.ZipUtils;
import com.lorritix.pianostave.natives.PianoNatives;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookRequestsTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	private static int download(Inbox inbox, String bookId) {
		Book book = new Book();
		book.bookId = bookId;
		book.accountId = PianoApp.deviceId;
		book.bookVers = "2";
		new File(PianoApp.dataDir + bookId + ".zip").delete();
		DownloadTask task = new DownloadTask("", PianoApp.dataDir + bookId + ".zip");
		task.init(inbox, book, 1);
		task.run();
		return ((ProgressInfo) DownloadTask.taskStates.get(bookId)).score;
	}

	@Test
	public void bookDownloadsInRangesAndItsPiecesAreStored() throws Exception {
		Inbox inbox = new Inbox();
		assertEquals(4, download(inbox, "2"));
		File zip = new File(PianoApp.dataDir + "2.zip");
		assertTrue(zip.length() > 20480);
		assertEquals(3, ((List<?>) inbox.take(9).obj).size());
		assertEquals(3, new StaffDao().queryStaffs(PianoApp.deviceId, "1", "2", "").size());
		File dir = new File(PianoApp.dataDir + "unpacked2");
		ZipUtils.unzip(zip, dir.getPath());
		byte[] score = PianoNatives.des3DecodeCBC(PianoNatives.getKey().getBytes(), PianoNatives.getIv().getBytes(),
				Files.readAllBytes(new File(dir, "203.xml").toPath()));
		assertTrue(new String(score, "UTF-8").contains("<score-partwise"));

		assertEquals(2, download(inbox, "6"));
	}

	@Test
	public void bookVideosAndGoodsAreBoughtWithGold() throws Exception {
		Inbox inbox = new Inbox();
		new BuyGoodsRequest(context, inbox, "1001", "seed-token-1001", "2").buyGoods();
		Map<?, ?> bought = (Map<?, ?>) inbox.take(19).obj;
		assertEquals("0", bought.get("state"));
		assertEquals("2", bought.get("data"));
		new BuyGoodsRequest(context, inbox, "1001", "seed-token-1001", "2").buyGoods();
		assertEquals("0", ((Map<?, ?>) inbox.take(19).obj).get("state"));
		assertTrue(server.data().row("accounts", "AccountID", "1001").contains("\"GoldBean\":600"));
		new BuyGoodsRequest(context, inbox, "1002", "seed-token-1002", "5").buyGoods();
		assertEquals("2", ((Map<?, ?>) inbox.take(19).obj).get("state"));

		new BuyGoodsRequest2(context, inbox, "1001", "seed-token-1001", "1", "13800000001").buyGoods();
		JSONObject order = new JSONObject((String) inbox.take(40).obj);
		assertEquals("0", order.getString("state"));
		assertEquals("500", order.getString("remark"));
		assertTrue(server.data().row("orders", "OrderID", order.getString("data")).contains("\"Tel\":\"13800000001\""));
		new BuyGoodsRequest2(context, inbox, "1001", "seed-token-1001", "1", "13800000001").buyGoods();
		assertEquals("2", new JSONObject((String) inbox.take(40).obj).getString("state"));
		new BuyGoodsRequest2(context, inbox, "1001", "seed-token-1001", "2", "13800000001").buyGoods();
		assertEquals("2", new JSONObject((String) inbox.take(40).obj).getString("state"));

		new OfflineRequest(context, inbox).requestOffline();
		assertEquals("1", inbox.take(51).obj);
	}
}
