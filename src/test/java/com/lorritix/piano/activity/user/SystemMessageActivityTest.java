package com.lorritix.piano.activity.user;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.CarouselFirstActivity;
import com.lorritix.piano.activity.MainActivity;
import com.lorritix.violinstave.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void messagesAreListedByDateAreThenReadAndTheirLinksOpenTheBannerPage() {
		ActivityController<UserCenterActivity> centre = UserCenterTest.openUserCenter();
		View unread = centre.get().findViewById(R.id.uc_message_unread);
		await(() -> unread.getVisibility() == View.VISIBLE);
		centre.get().findViewById(R.id.uc_messages).performClick();
		SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class,
				shadowOf(centre.get()).getNextStartedActivity()).setup().get();
		await(() -> messages.messageList.getExpandableListAdapter() != null);
		ExpandableListAdapter days = messages.messageList.getExpandableListAdapter();
		assertEquals(2, days.getGroupCount());
		View newest = days.getChildView(0, 0, true, null, messages.messageList);
		TextView body = (TextView) newest.findViewById(R.id.textView1);
		assertEquals("新书《小提琴名曲选》已上架", body.getText().toString());
		assertEquals("欢迎使用小提琴学习助手", ((TextView) days.getChildView(1, 0, true, null, messages.messageList)
				.findViewById(R.id.textView1)).getText().toString());

		((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class)[0].onClick(body);
		Intent banner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CarouselFirstActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals("http://service.example/active/newbook.html", banner.getStringExtra("HtmlUrl"));

		// read now: the user centre's dot goes, and the main badge stays hidden
		centre.pause().resume();
		await(() -> unread.getVisibility() == View.INVISIBLE);
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> MainActivity.unreadBadge.getVisibility() == View.INVISIBLE);
	}
}
