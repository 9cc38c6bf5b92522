package com.lorritix.piano.chat;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.StandInServerRule.Inbox;
import com.lorritix.piano.api.UserInfoTask;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.NetworkRequest;
import com.lorritix.violinstave.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void userInfoLogsInToChatAndStoresTheContacts() {
		Inbox inbox = new Inbox();
		new UserInfoTask(context, inbox).execute("1001", "seed-token-1001");
		inbox.take(Login.LOGIN_SUCCESS);
		assertTrue(Login.getInstance().isLogin());
		assertEquals("vs1001", Login.getInstance().getUserName());
		inbox.take(10101);
		Map contacts = PianoApp.getInstance().getContactList();
		User teacher = (User) contacts.get("vs2001");
		assertEquals("王琴老师", teacher.getNick());
		assertEquals("http://images.example/avatar/2001.png", teacher.getAvatar());
		assertEquals("小琳", ((User) contacts.get("vs1001")).getNick());
		// and the customer service
		await(() -> "kf_violin".equals(PreferenceStore.getInstance().getHxService()));
		assertEquals("小琴客服", ((User) PianoApp.getInstance().getContactList().get("kf_violin")).getNick());
	}

	@Test
	public void staleTokenIsNoChatLogin() {
		Inbox inbox = new Inbox();
		new UserInfoTask(context, inbox).execute("1001", "old-token");
		inbox.take(Login.LOGIN_ERROR);
		assertTrue(!Login.getInstance().isLogin());
	}

	@Test
	public void chatSendsToTheOtherUserAndShowsTheReply() {
		StandInServerRule.signIn("1001");
		Activity teacherPage = Robolectric.setupActivity(Activity.class);
		Login.getInstance().chat(teacherPage, "vs2001", true);
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
		((EditText) chat.findViewById(R.id.chat_input)).setText("老师好");
		chat.findViewById(R.id.chat_send).performClick();
		await(() -> server.data().row("chatMessages", "Text", "老师好") != null);
		String sent = server.data().row("chatMessages", "Text", "老师好");
		assertTrue(sent, sent.contains("\"From\":\"vs1001\"") && sent.contains("\"To\":\"vs2001\""));

		await(() -> PianoApp.getInstance().getContactList().containsKey("vs2001"));
		new OtherUser("vs2001", "hx-2001").send("vs1001", "明天见");
		ListView messages = (ListView) chat.findViewById(R.id.chat_list);
		await(() -> messages.getAdapter().getCount() == 2);
		assertEquals("小琳：老师好", messages.getAdapter().getItem(0));
		assertEquals("王琴老师：明天见", messages.getAdapter().getItem(1));
	}

	@Test
	public void messagesStayUnreadUntilTheirConversationIsShown() {
		OtherUser teacher = new OtherUser("vs2001", "hx-2001");
		teacher.send("vs1001", "第一课");
		teacher.send("vs1001", "第二课");
		Inbox inbox = new Inbox();
		new UserInfoTask(context, inbox).execute("1001", "seed-token-1001");
		inbox.take(Login.LOGIN_SUCCESS);
		inbox.take(10101);
		assertEquals(2, Login.getInstance().getUnreadMsgCountTotal());

		Activity userCentre = Robolectric.setupActivity(Activity.class);
		Login.getInstance().chat(userCentre, null, false);
		Intent opened = shadowOf(userCentre).getNextStartedActivity();
		UserMessageActivity list = Robolectric.buildActivity(UserMessageActivity.class, opened).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.conversation_list);
		assertEquals("王琴老师 (2)：第二课", rows.getAdapter().getItem(0));

		rows.performItemClick(null, 0, 0);
		Robolectric.buildActivity(ChatActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		assertEquals(0, Login.getInstance().getUnreadMsgCountTotal());
		await(() -> server.data().row("chatMessages", "Text", "第二课").contains("\"Read\":true"));
	}

	@Test
	public void contactsAreFiledUnderTheirNamesPinyinInitial() {
		UserDao dao = new UserDao(context);
		String[][] contacts = { { "vs1", "王琴老师", "W" }, { "vs2", "lucy", "L" }, { "vs3", "3号琴房", "#" },
				{ "vs4", "★星", "#" }, { "zhang", null, "Z" }, { "item_new_friends", "新朋友", "" } };
		for (String[] c : contacts) {
			User user = new User(c[0]);
			user.setNick(c[1]);
			dao.saveContact(user);
		}
		Map<String, User> saved = dao.getContactList();
		for (String[] c : contacts) {
			assertEquals(c[0], c[2], saved.get(c[0]).getHeader());
		}
	}

	/** Another user's chat client, calling the chat stand-in as the app's chat SDK does. */
	private static class OtherUser extends NetworkRequest {
		private final String username;
		private final String token;

		OtherUser(String username, String password) {
			this.username = username;
			this.token = call("/chat/login", "username", username, "password", password).optString("data");
		}

		void send(String to, String text) {
			assertEquals("0", call("/chat/send", "username", username, "token", token, "to", to, "text", text).optString("state"));
		}

		private JSONObject call(String path, String... params) {
			Map<String, String> form = new HashMap<String, String>();
			for (int i = 0; i < params.length; i += 2) {
				form.put(params[i], params[i + 1]);
			}
			return StandInServerRule.call(this, () -> post("http://chat.standin.example" + path, form, null));
		}
	}
}
