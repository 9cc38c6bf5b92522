/*
 * Runs on the main thread and acts on msg.what, comparing it with the code fields of
 * OrderFormActivity. An Alipay order reply is turned into pay info and handed to AlipayRunnable on
 * a new thread, whose result comes back here. A WeChat order reply becomes a PayReq sent to the
 * WeChat app. A payment-state reply from onResume finishes the activity when the state is 0.
 */
package com.lorritix.piano.pay.activity;

import android.os.Handler;
import android.widget.Toast;

import com.lorritix.piano.alipay.OrderInfoUtil;
import com.lorritix.piano.alipay.PayResult;
import com.lorritix.piano.app.AppException;
import com.lorritix.piano.model.ApiResult;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.wxpay.WxPayOrder;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果回调处理
 */
class PayResultHandler extends Handler{

	final OrderFormActivity activity;
	
	PayResultHandler(OrderFormActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		if (msg.obj == null && msg.what != activity.alipayResultWhat) {
			// 请求失败时没有回复
			activity.paying=false;
			activity.wxPaying=false;
			DialogUtil.dismissDialog();
			DialogUtil.showToast(activity.context, "网络不正常");
			return;
		}
		if(msg.what==activity.alipayOrderWhat){
			DialogUtil.dismissDialog();
			try {
				ApiResult result=ApiResult.parseResult(msg.obj.toString());
				if(result.isSuccess()){
					// The server's order data is parsed and rebuilt into the pay string. PayTask
					// blocks, so it runs on its own thread and posts its result back with
					// alipayResultWhat.
					String info = OrderInfoUtil.buildPayInfo(OrderInfoUtil.parseOrderInfo(result.getData()));
					Runnable payRunnable = new AlipayRunnable(activity, (OrderFormActivity)activity.context, info, activity.handler);
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				}else {
					activity.paying=false;
					DialogUtil.showToast(activity.context, result.getMessage());
				}
			} catch (AppException e) {
				activity.paying=false;
				e.printStackTrace();
			}
			
		}else if(msg.what==activity.alipayResultWhat){
			activity.paying=false;
			PayResult result = new PayResult((String) msg.obj);
			result.parseResult();
			DialogUtil.showToast(activity.context, result.getResultMessage());
			// The activity closes only when the parsed result message equals the success text; any
			// other outcome leaves the form open for another try.
			if (result.getResultMessage().equals("支付成功"))
				activity.finish();
			return;
		}else if (msg.what==activity.wxpayOrderWhat) {
			activity.wxPaying=false;
			WxPayOrder order = WxPayOrder.parse(msg.obj.toString());
			PayReq req = new PayReq();
			if(order.getState()!=null ){
				if (order.getState().equals("0")){
					// orderNo is kept so that onResume can ask the server about this order after
					// the WeChat app returns; wxPaySent is set only after sendReq.
					activity.orderNo=order.getOrderNo();
					req.appId = order.getAppId();
					req.nonceStr = order.getNonceStr();
					req.packageValue = order.getPackageValue();
					req.partnerId = order.getPartnerId();
					req.prepayId = order.getPrepayId();
					req.sign = order.getSign();
					req.timeStamp = order.getTimeStamp();
					activity.wxApi.sendReq(req);
					activity.wxPaySent=true;
				} else {
					Toast.makeText(activity.context, order.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
			if (!activity.wxApi.isWXAppInstalled()){
				Toast.makeText(activity.context, "微信未安装", Toast.LENGTH_SHORT).show();
				DialogUtil.dismissDialog();
			} else {
				DialogUtil.dismissDialog();
			}
		}else if(msg.what==activity.payStateWhat){
			try {
				JSONObject jsonObject = new JSONObject(
						msg.obj.toString());
				String state = jsonObject.getString("state");
				String message = jsonObject.getString("message");
				if (state.equals("0")) {
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
}
