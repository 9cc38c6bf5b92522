package com.lorritix.piano.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Message;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.StandInServerRule.Inbox;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.ItemInfo2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NearbyTeacherRequestTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final Context context = RuntimeEnvironment.getApplication();
	private final Inbox inbox = new Inbox();

	private static void at(double latitude, double longitude) {
		PreferenceStore.getInstance().setLatitude(String.valueOf(latitude));
		PreferenceStore.getInstance().setLongitude(String.valueOf(longitude));
	}

	/** The names of a page of teachers in Beijing, from the row lastId on; the state's message when there are none. */
	private List<String> page(String lastId, String loadType) {
		new NearbyTeacherRequest(context, inbox, "110100", "1", "2", lastId, loadType).execute();
		Message reply = inbox.take(20);
		assertEquals(13, reply.arg1);
		List<String> names = new ArrayList<String>();
		for (ItemInfo2 item : (List<ItemInfo2>) reply.obj) {
			names.add(item.state.equals("0") ? item.name : item.state + " " + item.message);
		}
		return names;
	}

	@Test
	public void teachersOfTheCityComeNearestFirstAPageAtATime() {
		at(39.99, 116.34); // Wudaokou
		assertEquals(List.of("孙悦", "王琴"), page("0", "1"));
		assertEquals(List.of("赵弦"), page("1", "1"));
		assertEquals(List.of("1 没有更多数据了"), page("2", "1"));
		// a refresh asks for what now comes before the first row
		assertEquals(List.of("1 没有更多数据了"), page("3", "2"));
		at(39.92, 116.46); // Sanlitun: Zhao first now
		assertEquals(List.of("赵弦", "王琴"), page("3", "2"));
	}

	@Test
	public void theFirstRequestFillsBothTabs() {
		at(0, 0); // no fix yet: by ID
		new NearbyTeacherRequest(context, inbox, "310100", "0", "20", "0", "1").execute();
		Message first = inbox.take(20);
		Message second = inbox.take(20);
		Message teachers = first.arg1 == 13 ? first : second;
		Message shops = first.arg1 == 13 ? second : first;
		assertEquals(14, shops.arg1);
		List<ItemInfo2> rows = (List<ItemInfo2>) teachers.obj;
		assertEquals(2, rows.size());
		assertEquals("周晓", rows.get(0).name);
		assertEquals("true", rows.get(0).authenticated);
		ItemInfo2 shop = ((List<ItemInfo2>) shops.obj).get(0);
		assertEquals("申城提琴坊", shop.name);
		assertEquals("http://images.example/shop/2.png", shop.coverUrl);
		assertEquals("121.48", shop.longitude);
	}
}
