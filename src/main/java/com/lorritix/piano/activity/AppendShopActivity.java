package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.api.AddBrandRequest;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.views.PhotoPickerDialog;
import com.lorritix.violinstave.R;

import java.io.File;
import java.util.HashMap;

/**
 * 添加琴行：名称、联系方式、地图上选的地址、价格、营业时间、简介和一张照片，提交给服务器审核
 */
public class AppendShopActivity extends Activity implements View.OnClickListener {

	Context context;
	HashMap resultMap;
	/** 琴行照片：拍照或相册选图，选好的图在它的file */
	PhotoPickerDialog uploadItem;
	private Handler handler = new AppendShopHandler(this);
	private ImageView photoView;
	private TextView addressText;
	private File photo;
	private String longitude = "";
	private String latitude = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_append_shop);
		((TextView) findViewById(R.id.page_title)).setText(R.string.append_shop);
		addressText = (TextView) findViewById(R.id.address_txt);
		photoView = (ImageView) findViewById(R.id.shop_photo);
		for (View view : new View[] { findViewById(R.id.back), addressText, photoView, findViewById(R.id.submit) }) {
			view.setOnClickListener(this);
		}
		uploadItem = new PhotoPickerDialog(this);
		uploadItem.setFileName("shop_photo.jpg");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v == addressText) {
			startActivityForResult(new Intent(context, ChooseMapPointActivity.class), 1);
		} else if (v == photoView) {
			uploadItem.show(v);
		} else if (photo == null) {
			DialogUtil.showToast(context, "请上传琴行照片");
		} else {
			PreferenceStore store = PreferenceStore.getInstance();
			new AddBrandRequest(context, handler, store.getAccountId(), store.getToken(), text(R.id.brand_name),
					text(R.id.contact), addressText.getText().toString(), longitude, latitude, text(R.id.min_price),
					text(R.id.max_price), text(R.id.early_time), text(R.id.late_time), text(R.id.rd_remark),
					text(R.id.remark), photo).addBrand();
		}
	}

	private String text(int id) {
		return ((TextView) findViewById(id)).getText().toString().trim();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				addressText.setText(data.getStringExtra("address"));
				longitude = data.getStringExtra("longitude");
				latitude = data.getStringExtra("latitude");
			}
		} else if (uploadItem.pickedFile(requestCode, resultCode, data) != null) {
			photo = uploadItem.file;
			photoView.setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
		}
	}
}
