package com.lorritix.piano.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.api.OrderRequest;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

/**
 * 网页(js://orderinfo，type 1)下的订单：订单详情，用金豆支付；extra 为 orderid
 */
public class ConfirmationOrderActivity extends Activity implements View.OnClickListener {

	Context context;
	ProgressDialog progressDialog;
	TextView nameText;
	TextView balanceText;
	TextView telText;
	TextView addressText;
	TextView priceText;
	TextView numText;
	TextView totalPriceText;
	TextView descriptionText;
	ImageView activeImage;
	ImageLoader imageLoader;
	EditText commentEdit;
	String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_confirmation_order);
		((TextView) findViewById(R.id.page_title)).setText(R.string.confirm_order);
		findViewById(R.id.back).setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.order_name_txt);
		balanceText = (TextView) findViewById(R.id.order_balance_txt);
		telText = (TextView) findViewById(R.id.order_tel_txt);
		addressText = (TextView) findViewById(R.id.order_address_txt);
		priceText = (TextView) findViewById(R.id.order_price_txt);
		numText = (TextView) findViewById(R.id.order_num_txt);
		totalPriceText = (TextView) findViewById(R.id.order_total_txt);
		descriptionText = (TextView) findViewById(R.id.order_description_txt);
		activeImage = (ImageView) findViewById(R.id.order_image);
		commentEdit = (EditText) findViewById(R.id.order_comment_edit);
		findViewById(R.id.order_pay_btn).setOnClickListener(new ConfirmOrderSubmitListener(this));
		imageLoader = new ImageLoader(context);
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("请稍候...");
		orderId = getIntent().getStringExtra("orderid");
		progressDialog.show();
		OrderRequest request = new OrderRequest();
		request.setCallback(new ConfirmOrderCallback(this));
		request.getOrderDetail(orderId, "1");
	}

	void payOrder(String orderId, String comment, String num) {
		OrderRequest request = new OrderRequest();
		request.setCallback(new PayCallback(this, orderId));
		request.payOrder(orderId, comment, num);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
