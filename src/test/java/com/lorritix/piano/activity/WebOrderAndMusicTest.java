package com.lorritix.piano.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebOrderAndMusicTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/** The order page, as a web page's js://orderinfo?orderid=W1&type=1 opens it. */
	private static ConfirmationOrderActivity openOrder() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmationOrderActivity.class);
		intent.putExtra("orderid", "W1");
		ConfirmationOrderActivity order = Robolectric.buildActivity(ConfirmationOrderActivity.class, intent).setup().get();
		await(() -> order.totalPriceText.getText().length() > 0);
		return order;
	}

	@Test
	public void aWebOrderIsPaidWithGoldAndItsDetailShows() {
		StandInServerRule.signIn("1002");
		ConfirmationOrderActivity order = openOrder();
		assertEquals("陈默", order.nameText.getText().toString());
		assertEquals("（余额：50，", order.balanceText.getText().toString());
		assertEquals("活动页面下单，金豆支付", order.descriptionText.getText().toString());
		order.commentEdit.setText("两张连座");
		order.findViewById(R.id.order_pay_btn).performClick();
		await(order::isFinishing);
		assertEquals("扣费成功！", ShadowToast.getTextOfLatestToast());

		ConfirmationSuccessActivity paid = Robolectric.buildActivity(ConfirmationSuccessActivity.class,
				shadowOf(order).getNextStartedActivity()).setup().get();
		await(() -> paid.commentText.getText().length() > 0);
		assertEquals("买家留言：两张连座", paid.commentText.getText().toString());
		assertEquals("30", paid.totalPriceText.getText().toString());
		assertEquals(View.GONE, paid.teachWayText.getVisibility());
		assertTrue(paid.createDateText.getText().toString().equals("2026年12月15日 "));
		assertTrue(server.data().row("accounts", "AccountID", "1002").contains("\"GoldBean\":20"));
	}

	@Test
	public void aPaidOrderShowsItsDetailAndASignedOutUserIsAskedToSignIn() {
		StandInServerRule.signIn("1002");
		ConfirmationOrderActivity order = openOrder();
		order.findViewById(R.id.order_pay_btn).performClick();
		await(order::isFinishing);
		shadowOf(order).getNextStartedActivity();

		ConfirmationOrderActivity again = openOrder();
		again.findViewById(R.id.order_pay_btn).performClick();
		await(() -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals("该订单已支付", ShadowToast.getTextOfLatestToast());
		assertEquals(ConfirmationSuccessActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());

		PreferenceStore.getInstance().setToken("");
		Dialog before = ShadowDialog.getLatestDialog();
		again.findViewById(R.id.order_pay_btn).performClick();
		await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogMakesure).performClick();
		assertEquals("com.lorritix.piano.activity.user.LoginActivity",
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPieceFoundOnTheMapShowsItsDetailAndTakesACorrection() {
		SearchMapListActivity search = Robolectric.buildActivity(SearchMapListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchMapListActivity.class)).setup().get();
		search.searchInput.setText("欢乐颂");
		search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		await(() -> search.resultList != null);
		search.listView.performItemClick(null, 0, 0);
		MusicDetailActivity music = Robolectric.buildActivity(MusicDetailActivity.class,
				shadowOf(search).getNextStartedActivity()).setup().get();
		assertEquals("欢乐颂", ((TextView) music.findViewById(R.id.music_name)).getText().toString());
		assertEquals("所在书本：铃木 小提琴教材 第一册", ((TextView) music.findViewById(R.id.music_book)).getText().toString());
		assertEquals("配套视频：200金豆", ((TextView) music.findViewById(R.id.music_video)).getText().toString());

		music.findViewById(R.id.music_amend).performClick();
		Dialog report = ShadowDialog.getLatestDialog();
		((EditText) report.findViewById(R.id.content)).setText("第二小节的音符错了");
		((EditText) report.findViewById(R.id.contact)).setText("13800000009");
		report.findViewById(R.id.submit).performClick();
		await(() -> !report.isShowing());
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) report.findViewById(R.id.content)).getText().toString());
		String correction = server.data().row("corrections", "ID", "1");
		assertTrue(correction, correction.contains("\"BookID\":\"2\"") && correction.contains("\"StaffID\":\"202\""));
	}
}
