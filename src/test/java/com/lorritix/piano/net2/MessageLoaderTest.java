package com.lorritix.piano.net2;

import static com.lorritix.piano.StandInServerRule.await;

import android.content.Context;
import android.view.View;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.StandInServerRule.Inbox;
import com.lorritix.piano.activity.MainActivity;
import com.lorritix.piano.database.MessageStore;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageLoaderTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final Context context = RuntimeEnvironment.getApplication();

	/** Stores a message as read, as [ID, CreateDate, Content], the form MessageStore keeps. */
	private void read(String id) {
		MessageStore store = new MessageStore(context);
		store.clearMessages();
		store.saveMessages(new ArrayList<String>(Arrays.asList(id, "1796868000000", "消息" + id)));
	}

	@Test
	public void mainBadgeShowsUntilTheNewestMessageIsRead() {
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> MainActivity.unreadBadge.getVisibility() == View.VISIBLE);
		read("2");
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> MainActivity.unreadBadge.getVisibility() == View.INVISIBLE);
	}

	@Test
	public void unreadOnlyWhenTheServerHasAHigherIdThanTheStoredOne() {
		Inbox inbox = new Inbox();
		new MessageLoader().loadMessagesIntoView(context, inbox, null);
		inbox.take(45);
		read("1");
		new MessageLoader().loadMessagesIntoView(context, inbox, null);
		inbox.take(45);
		read("2");
		new MessageLoader().loadMessagesIntoView(context, inbox, null);
		inbox.take(46);
	}
}
