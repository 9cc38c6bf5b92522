package com.lorritix.piano.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritix.piano.activity.ConsumeInfoActivity;
import com.lorritix.piano.activity.ExchangeDetailActivity;
import com.lorritix.piano.activity.GetMoneyActivity;
import com.lorritix.piano.activity.ShoppingDetailsActivity;
import com.lorritix.piano.api.GoodsRequest;
import com.lorritix.piano.api.UserInfoRequest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.ExchangeRecord;
import com.lorritix.piano.model.PracticeRecord;
import com.lorritix.piano.net2.AccountParser;
import com.lorritix.piano.pay.activity.OrderFormActivity;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.violinstave.R;

import java.util.List;

/**
 * 我的金豆：余额，充值、收支明细和提现的入口，金豆商城的商品和自己的兑换记录
 */
public class MyGoldBeanActivity extends Activity implements View.OnClickListener {

	private static final int GOODS = 1, ORDERS = 2;

	TextView goldBeanText;
	private LinearLayout goodsList;
	private LinearLayout orderList;
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj == null) {
				return;
			}
			if (msg.what == GOODS) {
				showGoods(AccountParser.parseGoodsList(msg.obj.toString()));
			} else {
				showOrders(AccountParser.parseOrderList(msg.obj.toString()));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_goldbean);
		((TextView) findViewById(R.id.page_title)).setText(R.string.my_goldbean);
		goldBeanText = (TextView) findViewById(R.id.gb_balance);
		goodsList = (LinearLayout) findViewById(R.id.gb_goods);
		orderList = (LinearLayout) findViewById(R.id.gb_orders);
		for (int id : new int[] { R.id.back, R.id.gb_recharge, R.id.gb_statement, R.id.gb_cashout }) {
			findViewById(id).setOnClickListener(this);
		}
		new GoodsRequest(handler, GOODS).listGoods();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PreferenceStore store = PreferenceStore.getInstance();
		goldBeanText.setText(store.getGoldBean());
		UserInfoRequest request = new UserInfoRequest();
		request.setCallback(new GoldBeanCallback(this));
		request.showUserInfo(store.getAccountId(), store.getToken(), PianoApp.deviceId);
		new GoodsRequest(handler, ORDERS).listOrders();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else {
			startActivity(new Intent(this, id == R.id.gb_recharge ? OrderFormActivity.class
					: id == R.id.gb_statement ? ConsumeInfoActivity.class : GetMoneyActivity.class));
		}
	}

	private void showGoods(List<ExchangeRecord> goods) {
		goodsList.removeAllViews();
		for (int i = 0; goods != null && i < goods.size(); i++) {
			ExchangeRecord item = goods.get(i);
			addRow(goodsList, item.getName() + "  " + item.getCode() + "金豆",
					new Intent(this, ShoppingDetailsActivity.class).putExtra("goods", item));
		}
	}

	private void showOrders(List<PracticeRecord> orders) {
		orderList.removeAllViews();
		for (int i = 0; orders != null && i < orders.size(); i++) {
			PracticeRecord order = orders.get(i);
			addRow(orderList, order.getRemark() + "  " + DateUtils.formatDate(order.getRecordId()), new Intent(this,
					ExchangeDetailActivity.class).putExtra("orderid", order.getStartTime()).putExtra("type", order.getEndTime()));
		}
	}

	private void addRow(LinearLayout list, String text, Intent open) {
		TextView row = (TextView) getLayoutInflater().inflate(R.layout.gold_row, list, false);
		row.setText(text);
		row.setOnClickListener(new GoldRowClickListener(this, open));
		list.addView(row);
	}
}
