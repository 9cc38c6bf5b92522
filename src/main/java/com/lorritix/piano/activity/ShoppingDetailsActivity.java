package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.model.ContentInfo;
import com.lorritix.piano.model.ExchangeRecord;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.views.CustomDialog;
import com.lorritix.violinstave.R;

/**
 * 金豆商城的商品，extra为goods(ExchangeRecord)；兑换时填写手机号
 */
public class ShoppingDetailsActivity extends Activity implements View.OnClickListener {

	Context context;
	int statusMessage = 40;
	Handler handler = new ShoppingDetailsHandler(this);
	ExchangeRecord goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_shopping_details);
		((TextView) findViewById(R.id.page_title)).setText(R.string.goods_detail);
		findViewById(R.id.back).setOnClickListener(this);
		goods = (ExchangeRecord) getIntent().getSerializableExtra("goods");
		((TextView) findViewById(R.id.goods_name)).setText(goods.getName());
		((TextView) findViewById(R.id.goods_description)).setText(goods.getDate());
		((TextView) findViewById(R.id.goods_price)).setText(getString(R.string.goods_price, goods.getCode(), goods.getTotal()));
		new ImageLoader(this).display(goods.getAddress(), (ImageView) findViewById(R.id.goods_image));
		findViewById(R.id.goods_buy).setOnClickListener(this);
	}

	/**
	 * 手机号对话框：确认时兑换(ShoppingPhoneClickListener)
	 */
	private void askPhone() {
		CustomDialog dialog = new CustomDialog(context, R.layout.dialog_phone);
		EditText input = (EditText) dialog.findViewById(R.id.phone_edit);
		input.setText(PreferenceStore.getInstance().getPhoneNumber());
		PreferenceStore store = PreferenceStore.getInstance();
		dialog.findViewById(R.id.dialogMakesure).setOnClickListener(
				new ShoppingPhoneClickListener(this, input, store.getAccountId(), store.getToken(), context, dialog));
		dialog.findViewById(R.id.dialogCancel).setOnClickListener(new ShoppingDetailsDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * 兑换的结果：成功时remark为新的金豆余额
	 */
	void showStatus(ContentInfo status) {
		if (status == null) {
			DialogUtil.showToast(context, "网络不正常");
		} else if (status.getType() == 0) {
			PreferenceStore.getInstance().setGoldBean(status.getExtra());
			DialogUtil.showToast(context, "兑换成功");
			finish();
		} else {
			DialogUtil.showToast(context, status.getDescription());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else {
			askPhone();
		}
	}
}
