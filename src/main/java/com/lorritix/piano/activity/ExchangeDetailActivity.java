package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.api.OrderRequest;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

/**
 * 兑换订单详情，extra为orderid和type
 */
public class ExchangeDetailActivity extends Activity implements View.OnClickListener {

	Context context;
	ImageLoader imageLoader;
	TextView timeText;
	TextView descriptionText;
	TextView unitPriceText;
	TextView numText;
	TextView totalPriceText;
	ImageView productImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_exchange_detail);
		((TextView) findViewById(R.id.page_title)).setText(R.string.exchange_detail);
		findViewById(R.id.back).setOnClickListener(this);
		imageLoader = new ImageLoader(this);
		timeText = (TextView) findViewById(R.id.exchange_time);
		descriptionText = (TextView) findViewById(R.id.exchange_description);
		unitPriceText = (TextView) findViewById(R.id.exchange_unit_price);
		numText = (TextView) findViewById(R.id.exchange_num);
		totalPriceText = (TextView) findViewById(R.id.exchange_total);
		productImage = (ImageView) findViewById(R.id.exchange_image);
		DialogUtil.showDialog(this);
		OrderRequest request = new OrderRequest();
		request.setCallback(new ExchangeDetailResponseHandler(this));
		request.getOrderDetail(getIntent().getStringExtra("orderid"), getIntent().getStringExtra("type"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
