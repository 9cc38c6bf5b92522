/*
 * Lets the user enter a purchase quantity, choose Alipay or WeChat Pay, and request a payment
 * order from the server. Order requests go out through API objects that reply to the shared
 * PayResultHandler, tagged with the message codes held here, so those codes must match the ones
 * the handler checks. The flags paying, wxPaying and wxPaySent are shared with the handler.
 * wxPaySent is set once a WeChat request has been handed to the WeChat app, and onResume then asks
 * the server whether orderNo was paid. setupInput must run after initView, because it uses the
 * edit field that initView finds.
 */
package com.lorritix.piano.pay.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritix.piano.activity.BaseActivity;
import com.lorritix.piano.api.AlipayOrderApi;
import com.lorritix.piano.api.WechatPayQueryRequest;
import com.lorritix.piano.api.WechatPayRequest;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.transfer.NetworkUtil;
import com.lorritix.violinstave.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;

public class OrderFormActivity extends BaseActivity implements
		View.OnClickListener {
	EditText orderNumEdit;
	/**
	 * Upper limit for one purchase, enforced by AmountTextWatcher, which resets the field to this
	 * value when an entry goes over it.
	 */
	int maxBuyCount=1000000;
	/**
	 * Last quantity read from the field, written both by AmountTextWatcher while the user types
	 * and by onClick when paying.
	 */
	int buyCount=0;
	private CheckBox wechatCheckBox, alipayCheckBox;
	Context context;
	String orderNo;
	IWXAPI wxApi;
	/**
	 * Message codes that route server and SDK replies through PayResultHandler; AlipayRunnable
	 * also uses the Alipay result code, and onResume uses the order-state code for the WeChat
	 * query.
	 */
	int alipayOrderWhat=20;
	int wxpayOrderWhat = 22;
	int alipayResultWhat = 21;
	int payStateWhat = 23;
	private String appId = "YOUR_WECHAT_APP_ID";
	/**
	 * Set by the handler after the WeChat pay request is sent. onResume queries payment status
	 * only while it is true, and both a new pay attempt and the close button clear it.
	 */
	boolean wxPaySent=false;
	boolean wxPaying=false;
	boolean paying=false;
	Timer showInputTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		context=this;
		// Created and registered before the views are set up; PayResultHandler later calls sendReq
		// and isWXAppInstalled on this object.
		wxApi = WXAPIFactory.createWXAPI(OrderFormActivity.this, appId);
		wxApi.registerApp(appId);
		initView();
		setupInput();
	}
	
	/**
	 * A field initializer runs before onCreate, so the handler already exists when the pay button
	 * first sends a request.
	 */
	Handler handler=new PayResultHandler(this);
	
	/**
	 * ShowInputTask shows the soft keyboard 500 ms later from a Timer thread, and
	 * AmountTextWatcher checks every edit against the quantity limit.
	 */
	private void setupInput(){
		orderNumEdit.requestFocus();
		showInputTimer=new Timer();
		showInputTimer.schedule(new ShowInputTask(this), 500);
		orderNumEdit.addTextChangedListener(new AmountTextWatcher(this));
	}
	
	/**
	 * Finds this app's own process among the running processes and returns true only when its
	 * importance is IMPORTANCE_BACKGROUND; if the process is not listed, it returns false.
	 */
	public static boolean isAppInBackground(Context context) {  
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	    List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();  
	    for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {  
	        if (processInfo.processName.equals(context.getPackageName())) {  
	            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {  
	                Log.i("后台",processInfo.processName);
	                return true;
	            }
	            Log.i("前台",processInfo.processName);
	            return false;
	        }  
	    }  
	    return false;  
	}
	
	
	// 不叫getUserId：平台的ContextWrapper有同名的方法
	private String getAccountId(){
		return PreferenceStore.getInstance().getAccountId();
	}
	
	private String getUserToken(){
		return PreferenceStore.getInstance().getToken();
	}
	
	@Override
	public void initView() {
		ImageButton closeBtn=(ImageButton)findViewById(R.id.orderCloseBtn);
		closeBtn.setOnClickListener(this);
		TextView myBeanText=(TextView)findViewById(R.id.mygoldbean);
		myBeanText.setText(PreferenceStore.getInstance().getGoldBean());
		RelativeLayout alipayRelativeLayout = (RelativeLayout) findViewById(R.id.alipayRelativeLayout);
		RelativeLayout wechatRelativeLayout = (RelativeLayout) findViewById(R.id.wechatRelativeLayout);
		Button gotopayBtn = (Button) findViewById(R.id.gotopay);
		wechatCheckBox = (CheckBox)findViewById(R.id.wechatCheckBox1);
		alipayCheckBox = (CheckBox)findViewById(R.id.alipayCheckBox1);
		orderNumEdit=(EditText)findViewById(R.id.orderNumEditText);

		//默认使用支付宝支付
		wechatCheckBox.setChecked(false);
		alipayCheckBox.setChecked(true);

		wechatRelativeLayout.setOnClickListener(this);
		alipayRelativeLayout.setOnClickListener(this);
		gotopayBtn.setOnClickListener(this);
		wechatCheckBox.setOnClickListener(this);
		alipayCheckBox.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from the WeChat app resumes this activity. If a WeChat request was sent and
		// the app is in the foreground, the server is asked for the state of orderNo, and the
		// reply arrives as payStateWhat.
		if (!isAppInBackground(context)&&wxPaySent){
			/*查询订单是否已经支付*/
    		new WechatPayQueryRequest(handler, payStateWhat).queryWechatPayOrder(getAccountId(),
    				getUserToken(), orderNo);
		}
	}

	@Override
	protected void onDestroy() {
		showInputTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the in-progress flags when the user leaves with the back key.
		wxPaying=false;
		paying=false;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm=null;
		switch (v.getId()) {
		// The check boxes and their surrounding rows act as a radio pair: choosing one unchecks
		// the other, so exactly one method stays checked after initView.
		case R.id.alipayCheckBox1:
			wechatCheckBox.setChecked(false);
			alipayCheckBox.setChecked(true);
			break;
		case R.id.wechatCheckBox1:
			wechatCheckBox.setChecked(true);
			alipayCheckBox.setChecked(false);
			break;
		case R.id.wechatRelativeLayout:
			wechatCheckBox.setChecked(true);
			alipayCheckBox.setChecked(false);
			break;
		case R.id.alipayRelativeLayout:
			wechatCheckBox.setChecked(false);
			alipayCheckBox.setChecked(true);
			break;

		case R.id.gotopay:
			// Each attempt clears wxPaySent, so onResume won't query the order from an earlier
			// attempt.
			if (!wxPaying) {
				paying=true;
				wxPaying=false;
				wxPaySent=false;
				String buyCountString=orderNumEdit.getText().toString();
				if (buyCountString.equals("")||buyCountString==null) {
					new AlertDialog.Builder(context, R.style.dialog2).setMessage("请输入购买数量").setPositiveButton("我知道了", null).show();
					return;
				}
				// For text the watcher accepted, at most seven significant digits remain, so this
				// parse fits in int. Leading zeros drop out: 007 parses to 7, and 000 parses to 0,
				// which is rejected below.
				buyCount=Integer.parseInt(buyCountString);
				if (buyCount==0) {
					new AlertDialog.Builder(context, R.style.dialog2).setMessage("购买数量不能为0").setPositiveButton("我知道了", null).show();
					return;
				}
			
				if (!NetworkUtil.isNetworkAvailable(context)) {
					DialogUtil.showToast(context, "网络未连接");
					return;
				}
				// Alipay path: the progress dialog is shown before the request, and the handler
				// dismisses it when the alipayOrderWhat reply arrives.
				if (!wechatCheckBox.isChecked()
						&& alipayCheckBox.isChecked()) {
					
					/*向服务器请求alipay订单号*/
					MobclickAgent.onEvent(context, "payMoney", "alipay");
					DialogUtil.showDialog(context);
					new AlipayOrderApi(handler, alipayOrderWhat).requestAlipayOrder(getAccountId(),
							getUserToken(), buyCount);
					
				} else if (wechatCheckBox.isChecked()
						&& !alipayCheckBox.isChecked()) {
					
					/*向服务器请求微信订单号*/
					MobclickAgent.onEvent(context, "payMoney", "wxpay");
					// WeChat path: the dialog is shown right after the request is started, and the
					// handler dismisses it on the wxpayOrderWhat reply.
					new WechatPayRequest(handler, wxpayOrderWhat)
							.createWechatPayOrder(getAccountId(),
									getUserToken(), buyCount);
					DialogUtil.showDialog(context);
				}
			}
			break;

		case R.id.orderCloseBtn:
			// Closing clears wxPaySent so no status query runs, hides the keyboard if the input
			// method is active, and finishes the activity.
			wxPaySent=false;
			imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			if(imm.isActive()){
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
			break;
		default:
			break;
		}
	}
}
