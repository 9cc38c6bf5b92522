/*
 * Part of the stand-in for the app's backend server (which can't be had here): gold beans (the
 * statement, cash-out), orders paid with gold (/v1/GB), the goods to exchange
 * (/v1/Active/GoodsList), top-up orders for Alipay and WeChat Pay, which turn paid only when the
 * payment stand-ins say so, and nothing pays here but a test (/v1/ThirdOrder), and the ads
 * (/v1/AD/List, /v1/Ad/StartPage).
 */
package com.lorritix.standin.server;

import static com.lorritix.standin.server.Backend.n;
import static com.lorritix.standin.server.Backend.ok;
import static com.lorritix.standin.server.Backend.pick;
import static com.lorritix.standin.server.Backend.refuse;
import static com.lorritix.standin.server.Backend.reply;
import static com.lorritix.standin.server.Backend.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class GoldApi {

	private final Backend b;

	private GoldApi(Backend backend) {
		this.b = backend;
	}

	static void register(Backend backend) {
		GoldApi api = new GoldApi(backend);
		api.balancesAfterSeedLines();
		backend.on("/v1/GB/OrderDetail", api::orderDetail);
		backend.on("/v1/GB/PayOrder", api::pay);
		backend.on("/v1/GB/IODetail", api::statement);
		backend.on("/v1/GB/CashOut", api::cashOut);
		backend.on("/v1/GB/OrderList", api::orderList);
		backend.on("/v1/Active/GoodsList", c -> Backend.ok(backend.rows("goods", g -> n(g, "Status") == 1).stream()
				.map(JsonObject::deepCopy).collect(JsonArray::new, JsonArray::add, JsonArray::addAll)));
		backend.on("/v1/ThirdOrder/Alipay_TakeOrder", api::alipay);
		backend.on("/v1/ThirdOrder/WxpayProcess", api::wechat);
		backend.onUnsigned("/v1/ThirdOrder/AlipayNotify", c -> api.paid("OrderNo", c.p("out_trade_no"), c.p("sign"),
				"TRADE_SUCCESS".equals(c.p("trade_status"))));
		backend.onUnsigned("/v1/ThirdOrder/WxpayNotify", c -> api.paid("PrepayId", c.p("prepayid"), c.p("sign"),
				"SUCCESS".equals(c.p("result_code"))));
		backend.on("/v1/AD/List", api::ads);
		backend.on("/v1/Ad/StartPage", api::startPage);
	}

	/** Seed statement lines get the balance after them, counting back from the current balance. */
	private void balancesAfterSeedLines() {
		for (JsonElement a : b.table("accounts")) {
			String id = s(a.getAsJsonObject(), "AccountID");
			List<JsonObject> lines = b.rows("ledger", l -> s(l, "AccountID").equals(id));
			lines.sort(Comparator.comparingLong((JsonObject l) -> n(l, "CreateDate")).reversed());
			long balance = n(a.getAsJsonObject(), "GoldBean");
			for (JsonObject line : lines) {
				line.addProperty("LastGoldBean", balance);
				balance -= ("1".equals(s(line, "IO")) ? 1 : -1) * n(line, "BeanCount");
			}
		}
	}

	private JsonObject myOrder(Backend.Call c, JsonObject me) {
		JsonObject order = b.find("orders", "OrderID", c.p("orderid"));
		if (order == null || !s(order, "AccountID").equals(s(me, "AccountID"))
				|| (!c.p("type").isEmpty() && !c.p("type").equals(s(order, "Type")))) {
			throw refuse("2", "订单不存在");
		}
		return order;
	}

	private JsonObject orderDetail(Backend.Call c) {
		JsonObject me = b.session(c);
		JsonObject order = myOrder(c, me);
		JsonObject d = pick(order, "OrderID", "OrderName", "Type", "TransID", "Description", "Num", "UPrice", "Address",
				"Comment", "RealName", "Tel", "ActiveImg", "CreateDate", "TeachWay", "Paid");
		d.addProperty("TPrice", n(order, "UPrice") * n(order, "Num"));
		d.addProperty("GoldBean", n(me, "GoldBean"));
		return ok(d);
	}

	/** Pays an order with gold: "-14" signed out, "-12" paid already. */
	private JsonObject pay(Backend.Call c) {
		JsonObject me = b.account(c.p("accountid"));
		if (me == null || c.p("token").isEmpty()) {
			throw refuse("-14", "请先登录");
		}
		me = b.session(c);
		JsonObject order = myOrder(c, me);
		if (order.get("Paid").getAsBoolean()) {
			throw refuse("-12", "该订单已支付");
		}
		int num = c.number("num", 0);
		if (num < 1) {
			throw refuse("2", "数量不正确");
		}
		JsonObject line = b.gold(me, -n(order, "UPrice") * num, "订单支付", s(order, "OrderName"));
		if (line == null) {
			throw refuse("2", "金豆不足");
		}
		order.addProperty("Num", num);
		order.addProperty("Comment", c.p("comment"));
		order.addProperty("Paid", true);
		order.addProperty("TransID", s(line, "ID"));
		return reply("0", "支付成功", s(order, "OrderID"), s(me, "GoldBean"));
	}

	/** The gold statement, the latest first, as it stood at pagetimestamp (seconds; 0 = now). */
	private JsonObject statement(Backend.Call c) {
		JsonObject me = b.session(c);
		long until = c.number("pagetimestamp", 0);
		List<JsonObject> lines = new ArrayList<JsonObject>();
		for (JsonObject line : b.rows("ledger", l -> s(l, "AccountID").equals(s(me, "AccountID"))
				&& (until <= 0 || n(l, "CreateDate") / 1000 <= until))) {
			lines.add(pick(line, "ID", "BeanCount", "Comment", "CreateDate", "IO", "LastGoldBean", "TransCategoryDesc"));
		}
		lines.sort(Comparator.comparingLong((JsonObject l) -> n(l, "CreateDate")).thenComparingLong(l -> n(l, "ID")).reversed());
		JsonObject reply = Backend.page(lines, c);
		if ("1".equals(s(reply, "state"))) {
			reply.addProperty("message", "没有更多记录了");
		}
		reply.addProperty("remark", s(me, "GoldBean"));
		return reply;
	}

	/** The signed-in user's orders of a type ("1" goods exchanged with gold, "2" courses), newest first. */
	private JsonObject orderList(Backend.Call c) {
		JsonObject me = b.session(c);
		List<JsonObject> orders = new ArrayList<JsonObject>();
		for (JsonObject o : b.rows("orders", o -> s(o, "AccountID").equals(s(me, "AccountID")) && s(o, "Type").equals(c.p("type")))) {
			JsonObject row = pick(o, "OrderID", "AccountID", "Type", "OrderName", "Num", "UPrice", "CreateDate");
			row.addProperty("TPrice", n(o, "UPrice") * n(o, "Num"));
			orders.add(row);
		}
		orders.sort(Comparator.comparingLong((JsonObject o) -> n(o, "CreateDate")).reversed());
		return orders.isEmpty() ? reply("1", "没有兑换记录", "", "") : ok(Backend.array(orders));
	}

	/** Gold to money: at least the minimum, at most the balance; remark = the new balance. */
	private JsonObject cashOut(Backend.Call c) {
		JsonObject me = b.session(c);
		int num = c.number("num", 0);
		if (c.p("cashaccount").isEmpty() || c.p("cashaccountname").isEmpty()) {
			throw refuse("2", "请填写收款账号和姓名");
		}
		if (num < n(b.settings(), "cashOutMin")) {
			throw refuse("2", "每次最少提现" + s(b.settings(), "cashOutMin") + "金豆");
		}
		if (b.gold(me, -num, "提现", c.p("cashaccount")) == null) {
			throw refuse("2", "金豆余额不足");
		}
		JsonObject request = new JsonObject();
		request.addProperty("ID", b.nextId("cashOuts", "ID"));
		request.addProperty("AccountID", s(me, "AccountID"));
		request.addProperty("CashAccount", c.p("cashaccount"));
		request.addProperty("CashAccountName", c.p("cashaccountname"));
		request.addProperty("Category", c.p("category"));
		request.addProperty("Num", num);
		request.addProperty("Status", "0");
		request.addProperty("CreateDate", Backend.now());
		b.table("cashOuts").add(request);
		return reply("0", "提现申请已提交", s(request, "ID"), s(me, "GoldBean"));
	}

	/** A top-up order: paymoney yuan for gold beans; it stays unpaid, as nothing can be paid here. */
	private JsonObject topUp(Backend.Call c, String channel) {
		JsonObject me = b.session(c);
		int money = c.number("paymoney", 0);
		if (money < 1 || money > 5000) {
			// negative: the app takes any state from 0 up as an order made (ApiResult.isSuccess)
			throw refuse("-1", "充值金额应为1到5000元");
		}
		JsonObject order = new JsonObject();
		order.addProperty("OrderNo", channel + b.nextId("topUps", "ID") + Backend.now());
		order.addProperty("ID", b.nextId("topUps", "ID"));
		order.addProperty("AccountID", s(me, "AccountID"));
		order.addProperty("PayMoney", money);
		order.addProperty("GoldBean", money * n(b.settings(), "beansPerYuan"));
		order.addProperty("Channel", channel);
		order.addProperty("Paid", false);
		order.addProperty("CreateDate", Backend.now());
		b.table("topUps").add(order);
		return order;
	}

	/**
	 * A payment service says a top-up order (found by key) is paid: with the sign the server gave
	 * the order, it turns paid once and its gold beans are added.
	 */
	private JsonObject paid(String key, String value, String sign, boolean success) {
		JsonObject order = value.isEmpty() ? null : b.find("topUps", key, value);
		if (order == null || !s(order, "Sign").equals(sign)) {
			throw refuse("2", "订单不存在或签名错误");
		}
		if (success && !order.get("Paid").getAsBoolean()) {
			order.addProperty("Paid", true);
			b.gold(b.account(s(order, "AccountID")), n(order, "GoldBean"), "充值", "充值" + s(order, "PayMoney") + "元");
		}
		return reply("0", "success", "", "");
	}

	private String signed(String text) {
		return Media.md5((text + b.keys.getProperty("md5key")).getBytes(StandardCharsets.UTF_8));
	}

	private JsonObject alipay(Backend.Call c) {
		JsonObject order = topUp(c, "ali");
		String info = "partner=\"" + s(b.settings(), "alipayPartner") + "\"&out_trade_no=\"" + s(order, "OrderNo")
				+ "\"&subject=\"金豆充值\"&body=\"" + s(order, "GoldBean") + "金豆\"&total_fee=\"" + s(order, "PayMoney")
				+ ".00\"&notify_url=\"http://service.example/v1/ThirdOrder/AlipayNotify\"&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
		order.addProperty("Sign", signed(info));
		return ok(info + "&sign=\"" + s(order, "Sign") + "\"&sign_type=\"MD5\"", s(order, "OrderNo"));
	}

	/** With paymoney: a new WeChat Pay order; without: whether order orderid has been paid. */
	private JsonObject wechat(Backend.Call c) {
		if (c.p("paymoney").isEmpty()) {
			JsonObject me = b.session(c);
			JsonObject order = b.find("topUps", "OrderNo", c.p("orderid"));
			if (order == null || !s(order, "AccountID").equals(s(me, "AccountID"))) {
				throw refuse("2", "订单不存在");
			}
			return order.get("Paid").getAsBoolean() ? reply("0", "充值成功", s(order, "OrderNo"), s(me, "GoldBean"))
					: reply("1", "订单尚未支付", s(order, "OrderNo"), s(me, "GoldBean"));
		}
		JsonObject order = topUp(c, "wx");
		JsonObject pay = new JsonObject();
		pay.addProperty("orderNo", s(order, "OrderNo"));
		pay.addProperty("appId", s(b.settings(), "wxAppId"));
		pay.addProperty("partnerId", s(b.settings(), "wxPartnerId"));
		pay.addProperty("prepayId", "wx" + Long.toHexString(b.random.nextLong() & Long.MAX_VALUE));
		pay.addProperty("nonceStr", b.code(16));
		pay.addProperty("timeStamp", String.valueOf(Backend.now() / 1000));
		pay.addProperty("packageValue", "Sign=WXPay");
		pay.addProperty("sign", signed(s(pay, "appId") + s(pay, "nonceStr") + s(pay, "packageValue") + s(pay, "partnerId")
				+ s(pay, "prepayId") + s(pay, "timeStamp")));
		order.addProperty("PrepayId", s(pay, "prepayId"));
		order.addProperty("Sign", s(pay, "sign"));
		return ok(pay, s(order, "OrderNo"));
	}

	private JsonObject ads(Backend.Call c) {
		JsonArray ads = new JsonArray();
		for (JsonElement ad : b.table("ads")) {
			ads.add(pick(ad.getAsJsonObject(), "TitleImg", "HtmlLink", "AdType", "Title"));
		}
		return ads.size() == 0 ? reply("1", "暂无广告", "", "") : ok(ads);
	}

	/** The start picture whose shape is nearest to the screen's ("width*height"). */
	private JsonObject startPage(Backend.Call c) {
		String[] size = c.p("ratio").split("\\*");
		double ratio;
		try {
			ratio = Double.parseDouble(size[0]) / Double.parseDouble(size[1]);
		} catch (RuntimeException e) {
			ratio = 9 / 16.0;
		}
		JsonObject best = null;
		for (JsonElement page : b.table("startPages")) {
			JsonObject p = page.getAsJsonObject();
			double shape = (double) n(p, "Width") / n(p, "Height");
			if (best == null || Math.abs(shape - ratio) < Math.abs((double) n(best, "Width") / n(best, "Height") - ratio)) {
				best = p;
			}
		}
		if (best == null) {
			return reply("1", "没有启动图", "", "");
		}
		JsonArray data = new JsonArray();
		data.add(pick(best, "ImageUrl"));
		return ok(data);
	}
}
