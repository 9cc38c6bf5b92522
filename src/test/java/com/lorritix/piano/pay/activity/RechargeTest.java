package com.lorritix.piano.pay.activity;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.piano.activity.user.MyGoldBeanActivity;
import com.lorritix.violinstave.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/** The payment services' users pay only where a test lets them. */
	private static void letTheUserPay(Class<?> service, boolean pays) throws Exception {
		Field userPays = service.getDeclaredField("userPays");
		userPays.setAccessible(true);
		userPays.set(null, pays);
	}

	@After
	public void nobodyPays() throws Exception {
		letTheUserPay(com.alipay.sdk.app.PayTask.class, false);
		letTheUserPay(WXAPIFactory.class, false);
	}

	/** The recharge screen as the gold-bean screen opens it. */
	private ActivityController<OrderFormActivity> openRecharge() {
		StandInServerRule.signIn("1002");
		MyGoldBeanActivity beans = Robolectric.buildActivity(MyGoldBeanActivity.class).setup().get();
		beans.findViewById(R.id.gb_recharge).performClick();
		return Robolectric.buildActivity(OrderFormActivity.class, shadowOf(beans).getNextStartedActivity()).setup();
	}

	private String balance() {
		return server.data().row("accounts", "AccountID", "1002").replaceAll(".*\"GoldBean\":(\\d+).*", "$1");
	}

	@Test
	public void anAlipayPaymentNotMadeLeavesTheBalanceAndAPaidOneRaisesIt() throws Exception {
		OrderFormActivity recharge = openRecharge().get();
		recharge.orderNumEdit.setText("10");
		recharge.findViewById(R.id.gotopay).performClick();
		await(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(recharge.isFinishing());
		assertEquals("50", balance());

		letTheUserPay(com.alipay.sdk.app.PayTask.class, true);
		recharge.findViewById(R.id.gotopay).performClick();
		await(recharge::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("150", balance());
	}

	@Test
	public void aWechatPaymentIsAskedForOnReturnAndCountsOnceMade() throws Exception {
		ActivityController<OrderFormActivity> controller = openRecharge();
		OrderFormActivity recharge = controller.get();
		recharge.orderNumEdit.setText("20");
		recharge.findViewById(R.id.wechatRelativeLayout).performClick();
		recharge.findViewById(R.id.gotopay).performClick();
		await(() -> recharge.wxPaySent);
		// back from WeChat without paying: the server says the order is not paid, and the screen stays
		controller.pause().resume();
		assertTrue(server.data().row("topUps", "OrderNo", recharge.orderNo).contains("\"Paid\":false"));
		assertFalse(recharge.isFinishing());

		letTheUserPay(WXAPIFactory.class, true);
		recharge.findViewById(R.id.gotopay).performClick();
		await(() -> recharge.wxPaySent && server.data().row("topUps", "OrderNo", recharge.orderNo).contains("\"Paid\":true"));
		controller.pause().resume();
		await(recharge::isFinishing);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertEquals("250", balance());
	}

	@Test
	public void anEmptyZeroTooLargeOrRefusedAmountIsNotPaid() {
		OrderFormActivity recharge = openRecharge().get();
		recharge.findViewById(R.id.gotopay).performClick();
		assertEquals("请输入购买数量", message());
		recharge.orderNumEdit.setText("0");
		recharge.findViewById(R.id.gotopay).performClick();
		assertEquals("购买数量不能为0", message());
		recharge.orderNumEdit.setText("12345678");
		assertEquals("单次购买不能超过1000000", message());
		assertEquals("1000000", recharge.orderNumEdit.getText().toString());
		recharge.findViewById(R.id.gotopay).performClick();
		await(() -> "充值金额应为1到5000元".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, server.data().count("topUps"));
	}

	private static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
