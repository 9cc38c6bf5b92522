package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorritix.piano.api.CashOutRequest;
import com.lorritix.piano.api.UserInfoRequest;
import com.lorritix.piano.app.DeviceInfo;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.violinstave.R;

import java.util.Timer;

import org.json.JSONObject;

/**
 * 金豆提现到支付宝账号
 */
public class GetMoneyActivity extends Activity implements View.OnClickListener {

	Context context;
	int msgGoldBean = 1;
	String goldBean;
	int goldBeanCount;
	EditText amountEdit;
	String alipayAccount;
	String alipayName;
	private final Handler handler = new GetMoneyHandler(this);
	private EditText accountEdit;
	private EditText nameEdit;
	Timer keyboardTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_get_money);
		((TextView) findViewById(R.id.page_title)).setText(R.string.cash_out);
		findViewById(R.id.back).setOnClickListener(this);
		amountEdit = (EditText) findViewById(R.id.cash_amount);
		accountEdit = (EditText) findViewById(R.id.cash_account);
		nameEdit = (EditText) findViewById(R.id.cash_name);
		PreferenceStore store = PreferenceStore.getInstance();
		// 没存过时存储给的是"--"：留空
		if (!"--".equals(store.getAlipayAccount())) {
			accountEdit.setText(store.getAlipayAccount());
		}
		if (!"--".equals(store.getAlipayAccountName())) {
			nameEdit.setText(store.getAlipayAccountName());
		}
		findViewById(R.id.cash_submit).setOnClickListener(this);
		keyboardTimer = new Timer();
		keyboardTimer.schedule(new GetMoneyKeyboardTask(this), 300);
		// 余额以消息msgGoldBean交给GetMoneyHandler
		UserInfoRequest request = new UserInfoRequest();
		request.setCallback(new ResponseCallback() {
			@Override
			public void onSuccess(Object tag, JSONObject response) {
				JSONObject data = response.optJSONObject("data");
				if (data != null) {
					handler.obtainMessage(msgGoldBean, data.optString("GoldBean")).sendToTarget();
				}
			}

			@Override
			public void onFailure(Object tag, int errorCode) {
			}
		});
		request.showUserInfo(store.getAccountId(), store.getToken(), PianoApp.deviceId);
	}

	private void submit() {
		String amount = amountEdit.getText().toString().trim();
		alipayAccount = accountEdit.getText().toString().trim();
		alipayName = nameEdit.getText().toString().trim();
		if (amount.equals("")) {
			DialogUtil.showToast(context, "请输入提现的金豆数");
		} else if (Integer.parseInt(amount) > goldBeanCount) {
			DialogUtil.showToast(context, "金豆不足");
		} else if (alipayAccount.equals("") || alipayName.equals("")) {
			DialogUtil.showToast(context, "请输入支付宝账号和姓名");
		} else {
			PreferenceStore store = PreferenceStore.getInstance();
			DialogUtil.showDialog(context);
			CashOutRequest request = new CashOutRequest();
			request.setCallback(new GetMoneyResponseHandler(this));
			request.cashOut(DeviceInfo.getInstance(context).getVersionName(), store.getAccountId(), store.getToken(), alipayAccount,
					alipayName, 1, Integer.parseInt(amount));
		}
	}

	@Override
	protected void onDestroy() {
		keyboardTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else {
			submit();
		}
	}
}
