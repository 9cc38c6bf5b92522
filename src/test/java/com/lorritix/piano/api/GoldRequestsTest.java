package com.lorritix.piano.api;

import static com.lorritix.piano.StandInServerRule.call;
import static com.lorritix.piano.StandInServerRule.signIn;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.StandInServerRule.Inbox;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.LessonInfo;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoldRequestsTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	private static final String TOKEN = "seed-token-1001";

	@Test
	public void orderIsPaidOnceWithGoldAndTheStatementShowsIt() throws Exception {
		signIn("1001");
		OrderRequest orders = new OrderRequest();
		JSONObject detail = call(orders, () -> orders.getOrderDetail("1", "2")).getJSONObject("data");
		assertEquals(150, detail.getInt("TPrice"));
		assertEquals("800", detail.getString("GoldBean"));
		assertEquals("2", call(orders, () -> orders.getOrderDetail("1", "1")).getString("state"));
		JSONObject paid = call(orders, () -> orders.payOrder("1", "周末上课", "2"));
		assertEquals("0", paid.getString("state"));
		assertEquals("500", paid.getString("remark"));
		assertEquals("-12", call(orders, () -> orders.payOrder("1", "", "1")).getString("state"));
		PreferenceStore.getInstance().setToken("");
		assertEquals("-14", call(orders, () -> orders.payOrder("1", "", "1")).getString("state"));

		Inbox inbox = new Inbox();
		new IoDetailRequest(context, inbox, true, "1001", TOKEN, 1, 3, 7).requestIoDetail();
		List<?> lines = (List<?>) inbox.take(7).obj;
		assertEquals(3, lines.size());
		LessonInfo latest = (LessonInfo) lines.get(0);
		assertEquals("0", latest.getAddress());
		assertEquals("300", latest.getDate());
		assertEquals("500", latest.getTeacherName());
		assertEquals("900", ((LessonInfo) lines.get(2)).getTeacherName());
		new IoDetailRequest(context, inbox, true, "1001", TOKEN, 3, 3, 7).requestIoDetail();
		LessonInfo end = (LessonInfo) ((List<?>) inbox.take(7).obj).get(0);
		assertEquals("1", end.getAddress());
		assertEquals("没有更多记录了", end.getTotalCourse());
	}
}
