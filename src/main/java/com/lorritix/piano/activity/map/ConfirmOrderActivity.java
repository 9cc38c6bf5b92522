/*
 * Lets the user confirm and submit a lesson order. The launching intent's "result" list supplies
 * the details shown in onResume and sent with the order, and onResume also re-reads the contact
 * fields from PreferenceStore every time the screen resumes. The user picks a teaching way and
 * sets a unit price and a count, with the plus and minus buttons redrawing the total. submitOrder
 * validates the fields and sends an OrderSubmitRequest, guarded by the submitting flag.
 */
package com.lorritix.piano.activity.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritix.piano.activity.BaseActivity;
import com.lorritix.piano.activity.PersonInfoActivity;
import com.lorritix.piano.api.OfflineRequest;
import com.lorritix.piano.api.OrderSubmitRequest;
import com.lorritix.piano.api.UserInfoRequest;
import com.lorritix.piano.app.DeviceInfo;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.pay.activity.OrderFormActivity;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.views.CircleImageView;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton;
	TextView contactNameText;
	TextView contactPhoneText;
	TextView contactAddressText;
	private RelativeLayout personInfoLayout;
	private TextView tipText;

	LinearLayout courseWayLayout;
	private LinearLayout teacherLayout;
	private LinearLayout studentLayout;
	private LinearLayout bothLayout;
	private ImageView teacherOnView;
	private ImageView studentOnView;
	private ImageView bothOnView;

	private CircleImageView teacherHeadView;
	private TextView classNameText;
	private TextView classPriceText;
	private TextView suggestPriceText;
	EditText priceEdit;
	private ImageView addCountView;
	private ImageView subCountView;
	CheckBox offLineCheck;
	EditText realCountEdit;
	TextView restGoldText;
	private TextView depositButton;
	EditText commentEdit;
	TextView paySumText;
	private Button gotoPayButton;

	Context context;
	/**
	 * Raw list from the intent whose entries 0 to 5 are read as strings, so the caller must pass
	 * at least six: 1 is the head image URL, 2 and 3 the price range shown as min-max, 4 the
	 * course name, and 0 and 5 are sent with the order, 5 parsed as an int.
	 */
	ArrayList orderParams;
	private ImageLoader imageLoader;
	// "1": both_layout, "2": teacher_layout, "3": student_layout
	String teachWay = "1";
	/**
	 * While true, repeated taps on the pay button send nothing; submitOrder resets it only when
	 * sending throws.
	 */
	boolean submitting = false;
	private Handler handler = new ConfirmOrderHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		context = this;
		// Must be present, because onResume reads from this list unconditionally.
		orderParams = getIntent().getStringArrayListExtra("result");
		imageLoader = new ImageLoader(context);
		imageLoader.clearMemory();
		imageLoader.setSizeFromResource(R.drawable.small_person_head);
		
		// The layout must be set before initView looks up views, and initView must run before
		// bindListeners attaches to them.
		initView();
		bindListeners();
	}
	/**
	 * Attaches text watchers and click handlers to the views found in initView, and starts the
	 * balance request.
	 */
	private void bindListeners() {
		priceEdit.addTextChangedListener(new PriceTextWatcher(this));
		realCountEdit.addTextChangedListener(new CountTextWatcher(this));
		loadBalance();
		backButton.setOnClickListener(this);
		personInfoLayout.setOnClickListener(this);
		depositButton.setOnClickListener(this);
		gotoPayButton.setOnClickListener(this);
		addCountView.setOnClickListener(this);
		subCountView.setOnClickListener(this);
		teacherLayout.setOnClickListener(this);
		studentLayout.setOnClickListener(this);
		bothLayout.setOnClickListener(this);
	}
	/**
	 * Requests the user's info with the stored account id, token and device id; any exception
	 * while sending is swallowed, so the screen stays usable without a balance reply.
	 */
	private void loadBalance(){
		UserInfoRequest request = new UserInfoRequest();
		request.setCallback(new BalanceCallback(this));
		try {
			request.showUserInfo(getAccountId(), getToken(), DeviceInfo.getInstance(context).getDeviceId());
		} catch (Exception e) {
		}
	}
	/**
	 * Checks the fields in a fixed order and shows only the first problem: name, phone, address
	 * (needed only when teachWay is "2"), price, then count. A price of "0" gets the below-minimum
	 * message rather than the empty one, and because onResume puts "0" into an empty price field,
	 * an untouched price always hits it.
	 */
	private void submitOrder() {
		String price = priceEdit.getText().toString();
		String count = realCountEdit.getText().toString();
		if (contactNameText.getText().toString().equals("")) {
			Toast.makeText(context, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if (contactPhoneText.getText().toString().equals("")) {
			Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else if(teachWay.equals("2") && contactAddressText.getText().toString().equals("")){
			Toast.makeText(context, "授课地址不能为空", Toast.LENGTH_SHORT).show();
		}else if(price.equals("") || price.equals("0")){
			if(price.equals("")){
				Toast.makeText(context, "课程价格不能为空", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, "课程单价不能低于老师设定的最低价格区间!", Toast.LENGTH_SHORT).show();
			}
		}else if(count.equals("") || count.equals("0")){
			Toast.makeText(context, "购买数量不能为空", Toast.LENGTH_SHORT).show();
		}else if(!submitting){
			submitting = true;
			OrderSubmitRequest request = new OrderSubmitRequest();
			request.setCallback(new SubmitCallback(this));
			// Any exception while building or sending, including a non-numeric entry 5 in
			// orderParams, clears the flag and asks the user to retry.
			try {
				request.submit(getAccountId(), getToken(), (String)orderParams.get(0), teachWay, priceEdit.getText().toString(),
						realCountEdit.getText().toString(), commentEdit.getText().toString(), contactAddressText.getText().toString(), 
						DeviceInfo.getInstance(context).getDeviceId(), Integer.parseInt((String)orderParams.get(5)), offLineCheck.isChecked());
			} catch (Exception e) {
				submitting = false;
				Toast.makeText(context, "订单提交失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}
	}
	// 不叫getUserId：平台的ContextWrapper有同名的方法
	private String getAccountId() {
		return PreferenceStore.getInstance().getAccountId();
	}
	private String getToken() {
		return PreferenceStore.getInstance().getToken();
	}
	@Override
	public void initView() {
		backButton = (ImageButton) findViewById(R.id.back);
		contactNameText = (TextView) findViewById(R.id.contact_name_txt);
		contactPhoneText = (TextView) findViewById(R.id.contact_phone_txt);
		contactAddressText = (TextView) findViewById(R.id.contact_address_txt);
		tipText = (TextView) findViewById(R.id.tip_txt);
		personInfoLayout = (RelativeLayout) findViewById(R.id.person_info_layout);
		teacherOnView = (ImageView) findViewById(R.id.teacher_on_view);
		studentOnView = (ImageView) findViewById(R.id.student_on_view);
		bothOnView = (ImageView) findViewById(R.id.both_on_view);
		teacherHeadView = (CircleImageView) findViewById(R.id.teacher_head_view);
		classNameText = (TextView) findViewById(R.id.class_name_txt);
		classPriceText = (TextView) findViewById(R.id.class_price_txt);
		suggestPriceText = (TextView) findViewById(R.id.suggest_price_txt);
		priceEdit = (EditText) findViewById(R.id.price_txt);
		addCountView = (ImageView) findViewById(R.id.add_count_view);
		subCountView = (ImageView) findViewById(R.id.sub_count_view);
		offLineCheck = (CheckBox) findViewById(R.id.checkOffLine);
		realCountEdit = (EditText) findViewById(R.id.real_count_txt);
		restGoldText = (TextView) findViewById(R.id.rest_gold_txt);
		depositButton = (TextView) findViewById(R.id.deposit_btn);
		commentEdit = (EditText) findViewById(R.id.comment_txt);
		paySumText = (TextView) findViewById(R.id.pay_sum_txt);
		gotoPayButton = (Button) findViewById(R.id.gotoPay_btn);
		teacherLayout = (LinearLayout)findViewById(R.id.teacher_layout);
		studentLayout = (LinearLayout)findViewById(R.id.student_layout);
		bothLayout = (LinearLayout)findViewById(R.id.both_layout);
		
		// Draws the deposit text underlined so it reads as a link.
		depositButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		courseWayLayout = (LinearLayout) findViewById(R.id.course_way_ll);
	}
	@Override
	public void onClick(View v) {
		// Each teaching-way option sets teachWay and lights only its own indicator, so exactly one
		// of the three shows as on.
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.gotoPay_btn:	
			submitOrder();
			break;
		case R.id.person_info_layout:
			startActivity(new Intent(context,PersonInfoActivity.class));
			break;
		case R.id.teacher_layout:
			teachWay = "2";
			teacherOnView.setImageResource(R.drawable.teach_way_on);
			studentOnView.setImageResource(R.drawable.teach_way_off);
			bothOnView.setImageResource(R.drawable.teach_way_off);
			break;
		case R.id.student_layout:
			teachWay = "3";
			teacherOnView.setImageResource(R.drawable.teach_way_off);
			studentOnView.setImageResource(R.drawable.teach_way_on);
			bothOnView.setImageResource(R.drawable.teach_way_off);
			break;
		case R.id.both_layout:
			teachWay = "1";
			teacherOnView.setImageResource(R.drawable.teach_way_off);
			studentOnView.setImageResource(R.drawable.teach_way_off);
			bothOnView.setImageResource(R.drawable.teach_way_on);
			break;
		case R.id.add_count_view:
			String countTemp = realCountEdit.getText().toString();
			String priceTemp = priceEdit.getText().toString();
			// Empty fields count as 0; e.g. a price of "50" with a count of "2" becomes count 3
			// and a total of 150.
			int tempPrice = priceTemp.equals("") ? 0:Integer.parseInt(priceTemp); 
			int tempCount1 = countTemp.equals("") ? 0:Integer.parseInt(countTemp);
			tempCount1 = tempCount1 + 1;
			realCountEdit.setText(tempCount1 + "");
			// The product is taken as long, so large entries such as 100000 by 100000 give
			// 10000000000 instead of wrapping as an int product would.
			paySumText.setText("合计：" + tempCount1 * (long)tempPrice + "金豆");
			break;
		case R.id.sub_count_view:
			String countTemp1 = realCountEdit.getText().toString();
			String priceTemp1 = priceEdit.getText().toString();
			int tempPrice1 = priceTemp1.equals("") ? 0:Integer.parseInt(priceTemp1); 
			int tempCount2 = countTemp1.equals("") ? 0:Integer.parseInt(countTemp1);
			// The minus button stops at 0: a count below 1 is left as it is and the total is not
			// redrawn.
			if(tempCount2 >= 1){
				tempCount2 = tempCount2 - 1;
				realCountEdit.setText(tempCount2 + "");
				paySumText.setText("合计：" + tempCount2 * (long)tempPrice1 + "金豆");
			}
			break;
		case R.id.deposit_btn:
			startActivity(new Intent(context,OrderFormActivity.class));
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		PreferenceStore preferenceStore = PreferenceStore.getInstance();
		// The store uses "--" for an unset value; such fields are hidden with INVISIBLE, which
		// keeps their space in the layout.
		if (preferenceStore.getRealName().equals("--")) {
			contactNameText.setVisibility(View.INVISIBLE);
		} else {
			contactNameText.setVisibility(View.VISIBLE);
			contactNameText.setText(preferenceStore.getRealName());
		}
		if (preferenceStore.getPhoneNumber().equals("--")) {
			contactPhoneText.setVisibility(View.INVISIBLE);
		} else {
			contactPhoneText.setVisibility(View.VISIBLE);
			contactPhoneText.setText(preferenceStore.getPhoneNumber());
		}
		if (preferenceStore.getAddress().equals("--")) {
			contactAddressText.setVisibility(View.INVISIBLE);
		} else {
			contactAddressText.setVisibility(View.VISIBLE);
			contactAddressText.setText(preferenceStore.getAddress());
		}
		imageLoader.display((String)orderParams.get(1), teacherHeadView);
		classNameText.setText("课程：" + (String)orderParams.get(4) + "小提琴课程");
		classPriceText.setText((String)orderParams.get(2) + "-" + (String)orderParams.get(3));
		suggestPriceText.setText("请输入您与老师商定的单次授课价格，最低" + (String)orderParams.get(2) + "金豆/课");
		// An empty price is filled with "0" so the plus and minus math parses a number; a price
		// the user typed is kept across resumes.
		if (priceEdit.getText().toString().equals("")) {
			priceEdit.setText("0");
		}
		restGoldText.setText("余额：" + preferenceStore.getGoldBean() + "，");
		// Sends the offline request on every resume, handing it this screen's handler for the
		// reply.
		new OfflineRequest(context,handler).requestOffline();
	}
}
