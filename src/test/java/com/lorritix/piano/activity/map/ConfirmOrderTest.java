package com.lorritix.piano.activity.map;

import static com.lorritix.piano.StandInServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorritix.piano.StandInServerRule;
import com.lorritix.violinstave.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	/** The order form, as 王琴's page's buy button opens it for the signed-in account. */
	private static ConfirmOrderActivity openOrder(String accountId) {
		StandInServerRule.signIn(accountId);
		TeacherDetailActivity detail = TeacherDetailTest.openTeacher();
		detail.findViewById(R.id.buy_class_btn).performClick();
		ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		await(() -> order.contactPhoneText.getText().length() > 0 && order.courseWayLayout.getVisibility() == View.VISIBLE);
		return order;
	}

	@Test
	public void lessonsAreBoughtWithGoldAndTheOrderShows() {
		ConfirmOrderActivity order = openOrder("1001");
		assertEquals("林娜", order.contactNameText.getText().toString());
		assertEquals("北京市海淀区中关村大街1号", order.contactAddressText.getText().toString());
		order.priceEdit.setText("150");
		order.findViewById(R.id.add_count_view).performClick();
		assertEquals("合计：300金豆", order.paySumText.getText().toString());
		order.findViewById(R.id.teacher_layout).performClick();
		order.commentEdit.setText("周末上课");
		order.findViewById(R.id.gotoPay_btn).performClick();
		await(order::isFinishing);

		Intent done = shadowOf(order).getNextStartedActivity();
		ConfirmOrderSuccessActivity success = Robolectric.buildActivity(ConfirmOrderSuccessActivity.class, done).setup().get();
		assertEquals("订单号：3\n老师：王琴\n单价：150金豆/课\n数量：2节\n留言：周末上课",
				((TextView) success.findViewById(R.id.order_result_txt)).getText().toString());
		assertTrue(server.data().row("accounts", "AccountID", "1001").contains("\"GoldBean\":500"));
		String course = server.data().row("courses", "CourseID", "3");
		assertTrue(course, course.contains("\"StudentID\":\"1001\"") && course.contains("\"TotalCourse\":2")
				&& course.contains("\"TeachWay\":\"2\"") && course.contains("\"Address\":\"北京市海淀区中关村大街1号\""));
	}

	@Test
	public void theServerHoldsThePriceAndTheBalanceAndTheLinksLeadToRechargeAndProfile() {
		ConfirmOrderActivity order = openOrder("1002");
		order.priceEdit.setText("100");
		order.findViewById(R.id.gotoPay_btn).performClick();
		await(() -> !order.submitting);
		assertEquals("课程单价不能低于老师设定的最低价格150金豆", ShadowToast.getTextOfLatestToast());
		order.priceEdit.setText("150");
		order.findViewById(R.id.gotoPay_btn).performClick();
		await(() -> !order.submitting);
		assertEquals("金豆不足，请先充值", ShadowToast.getTextOfLatestToast());
		assertTrue(server.data().row("accounts", "AccountID", "1002").contains("\"GoldBean\":50"));

		order.findViewById(R.id.deposit_btn).performClick();
		assertEquals("com.lorritix.piano.pay.activity.OrderFormActivity",
				shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		order.findViewById(R.id.person_info_layout).performClick();
		assertEquals("com.lorritix.piano.activity.PersonInfoActivity",
				shadowOf(order).getNextStartedActivity().getComponent().getClassName());
	}
}
