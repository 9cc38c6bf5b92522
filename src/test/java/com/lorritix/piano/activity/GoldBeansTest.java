package com.lorritix.piano.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.user.MyGoldBeanActivity;
import com.lorritix.piano.activity.user.UserCenterTest;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoldBeansTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final PreferenceStore prefs = PreferenceStore.getInstance();

	/** The gold-bean screen as the user centre opens it, once the balance has come. */
	private MyGoldBeanActivity openGoldBeans(String accountId) {
		StandInServerRule.signIn(accountId);
		Activity centre = UserCenterTest.openUserCenter().get();
		centre.findViewById(R.id.uc_goldbeans).performClick();
		return Robolectric.buildActivity(MyGoldBeanActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The screen that a row or an entry of the gold-bean screen opens. */
	private static <T extends Activity> T open(Activity from, View opener, Class<T> screen) {
		opener.performClick();
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static View row(Activity screen, int list, int index) {
		LinearLayout rows = (LinearLayout) screen.findViewById(list);
		await(() -> rows.getChildCount() > index);
		return rows.getChildAt(index);
	}

	@Test
	public void theBalanceComesFromTheServerAndAStaleTokenLogsOut() {
		StandInServerRule.signIn("1001");
		prefs.setGoldBean("5");
		MyGoldBeanActivity beans = Robolectric.buildActivity(MyGoldBeanActivity.class).setup().get();
		await(() -> "800".equals(text(beans, R.id.gb_balance)));
		assertEquals("800", prefs.getGoldBean());

		prefs.setToken("a-token-from-before");
		MyGoldBeanActivity stale = Robolectric.buildActivity(MyGoldBeanActivity.class).setup().get();
		await(stale::isFinishing);
		assertEquals("", prefs.getToken());
	}

	@Test
	public void theStatementListsTheLinesNewestFirstAndLoadsNoMoreThanThereAre() {
		MyGoldBeanActivity beans = openGoldBeans("1001");
		ConsumeInfoActivity statement = open(beans, beans.findViewById(R.id.gb_statement), ConsumeInfoActivity.class);
		await(() -> statement.dataList.size() == 3);
		View newest = statement.adapter.getView(0, null, statement.listView);
		assertEquals("课程抵扣", text(newest, R.id.statement_comment));
		assertEquals("-100", text(newest, R.id.statement_count));
		assertEquals("余额 800", text(newest, R.id.statement_balance));

		// the footer asks for more: the same first page again, so nothing is added and the list ends
		ListAdapter rows = statement.listView.getAdapter();
		TextView footer = (TextView) rows.getView(rows.getCount() - 1, null, statement.listView);
		footer.performClick();
		await(() -> "已经全部加载".equals(footer.getText().toString()));
		assertEquals(3, statement.dataList.size());
	}

	@Test
	public void anAccountWithoutLinesShowsTheEmptyStatement() {
		MyGoldBeanActivity beans = openGoldBeans("2003");
		ConsumeInfoActivity statement = open(beans, beans.findViewById(R.id.gb_statement), ConsumeInfoActivity.class);
		await(() -> statement.emptyText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, statement.listView.getVisibility());
	}

	@Test
	public void cashingOutLowersTheBalanceAndATooLargeOrEmptyAmountIsRefused() {
		MyGoldBeanActivity beans = openGoldBeans("1001");
		GetMoneyActivity cash = open(beans, beans.findViewById(R.id.gb_cashout), GetMoneyActivity.class);
		await(() -> cash.goldBeanCount == 800);
		cash.findViewById(R.id.cash_submit).performClick();
		assertEquals("请输入提现的金豆数", ShadowToast.getTextOfLatestToast());
		cash.amountEdit.setText("900");
		cash.findViewById(R.id.cash_submit).performClick();
		assertEquals("金豆不足", ShadowToast.getTextOfLatestToast());
		cash.amountEdit.setText("200");
		((EditText) cash.findViewById(R.id.cash_account)).setText("linna@alipay.example");
		((EditText) cash.findViewById(R.id.cash_name)).setText("林娜");
		cash.findViewById(R.id.cash_submit).performClick();
		await(cash::isFinishing);
		assertEquals("提现请求发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals("600", prefs.getGoldBean());
		assertTrue(server.data().row("accounts", "AccountID", "1001").contains("\"GoldBean\":600"));
		assertEquals("linna@alipay.example", prefs.getAlipayAccount());
	}

	@Test
	public void anExchangeShowsItsOrder() {
		MyGoldBeanActivity beans = openGoldBeans("1001");
		ExchangeDetailActivity detail = open(beans, row(beans, R.id.gb_orders, 0), ExchangeDetailActivity.class);
		await(() -> "进口松香".equals(detail.descriptionText.getText().toString()));
		assertEquals("X1", detail.numText.getText().toString());
		assertEquals("合计：100 金豆", detail.totalPriceText.getText().toString());
		assertTrue(detail.timeText.getText().length() > 0);
	}

	@Test
	public void goodsAreBoughtWithBeansWhileTheServerAllowsIt() {
		MyGoldBeanActivity beans = openGoldBeans("1001");
		ShoppingDetailsActivity rosin = open(beans, row(beans, R.id.gb_goods, 0), ShoppingDetailsActivity.class);
		assertEquals("小提琴松香", text(rosin, R.id.goods_name));
		rosin.findViewById(R.id.goods_buy).performClick();
		Dialog phone = ShadowDialog.getLatestDialog();
		((EditText) phone.findViewById(R.id.phone_edit)).setText("");
		phone.findViewById(R.id.dialogMakesure).performClick();
		assertEquals("请输入手机号码!", ShadowToast.getTextOfLatestToast());
		rosin.findViewById(R.id.goods_buy).performClick();
		phone = ShadowDialog.getLatestDialog();
		((EditText) phone.findViewById(R.id.phone_edit)).setText("13800000001");
		phone.findViewById(R.id.dialogMakesure).performClick();
		await(rosin::isFinishing);
		assertEquals("700", prefs.getGoldBean());
		assertTrue(server.data().row("orders", "OrderID", "3").contains("\"Tel\":\"13800000001\""));

		// strings are sold out: the server says so, and nothing is taken
		ShoppingDetailsActivity strings = open(beans, row(beans, R.id.gb_goods, 1), ShoppingDetailsActivity.class);
		strings.findViewById(R.id.goods_buy).performClick();
		phone = ShadowDialog.getLatestDialog();
		((EditText) phone.findViewById(R.id.phone_edit)).setText("13800000001");
		phone.findViewById(R.id.dialogMakesure).performClick();
		await(() -> "商品已兑换完".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.data().row("accounts", "AccountID", "1001").contains("\"GoldBean\":700"));
	}
}
