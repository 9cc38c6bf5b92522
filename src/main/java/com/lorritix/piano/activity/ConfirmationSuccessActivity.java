package com.lorritix.piano.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.api.OrderRequest;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

/**
 * 网页订单支付后的订单详情；extra 为 orderid
 */
public class ConfirmationSuccessActivity extends Activity implements View.OnClickListener {

	Context context;
	ProgressDialog progressDialog;
	TextView teachWayLabel;
	TextView teachWayText;
	TextView nameText;
	TextView telText;
	TextView addressText;
	TextView commentText;
	TextView unitPriceText;
	TextView numText;
	TextView totalPriceText;
	TextView descriptionText;
	TextView createDateText;
	ImageView activeImage;
	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_confirmation_success);
		((TextView) findViewById(R.id.page_title)).setText(R.string.order_paid);
		findViewById(R.id.back).setOnClickListener(this);
		teachWayLabel = (TextView) findViewById(R.id.order_way_label);
		teachWayText = (TextView) findViewById(R.id.order_way_txt);
		nameText = (TextView) findViewById(R.id.order_name_txt);
		telText = (TextView) findViewById(R.id.order_tel_txt);
		addressText = (TextView) findViewById(R.id.order_address_txt);
		commentText = (TextView) findViewById(R.id.order_comment_txt);
		unitPriceText = (TextView) findViewById(R.id.order_price_txt);
		numText = (TextView) findViewById(R.id.order_num_txt);
		totalPriceText = (TextView) findViewById(R.id.order_total_txt);
		descriptionText = (TextView) findViewById(R.id.order_description_txt);
		createDateText = (TextView) findViewById(R.id.order_date_txt);
		activeImage = (ImageView) findViewById(R.id.order_image);
		imageLoader = new ImageLoader(context);
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("请稍候...");
		progressDialog.show();
		OrderRequest request = new OrderRequest();
		request.setCallback(new ConfirmationSuccessCallback(this));
		request.getOrderDetail(getIntent().getStringExtra("orderid"), "1");
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
