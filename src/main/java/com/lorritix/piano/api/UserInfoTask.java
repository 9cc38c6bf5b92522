package com.lorritix.piano.api;

import android.content.Context;
import android.os.Handler;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.chat.Login;
import com.lorritix.piano.database.AccountSaver;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.net.ResponseCallback;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import org.json.JSONObject;

/**
 * 获取用户信息（含环信账号和DES加密的环信密码），保存后登录聊天服务器，
 * 结果以Login.LOGIN_SUCCESS或Login.LOGIN_ERROR通知handler
 */
public class UserInfoTask implements ResponseCallback {

	private final Context context;
	private final Handler handler;
	private boolean showProgress;
	private final LoadingDialog loadingDialog = new LoadingDialog();

	public UserInfoTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 获取用户信息时是否显示进度框
	 */
	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public void execute(String accountId, String token) {
		if (showProgress) {
			loadingDialog.show(context);
		}
		UserInfoRequest request = new UserInfoRequest();
		request.setCallback(this);
		request.showUserInfo(accountId, token, PianoApp.deviceId);
	}

	@Override
	public void onFailure(Object tag, int errorCode) {
		loadingDialog.dismiss();
		handler.sendEmptyMessage(Login.LOGIN_ERROR);
	}

	@Override
	public void onSuccess(Object tag, JSONObject response) {
		loadingDialog.dismiss();
		if (!"0".equals(response.optString("state"))) {
			handler.sendEmptyMessage(Login.LOGIN_ERROR);
			return;
		}
		AccountSaver.saveLoginResponse(response);
		Login login = Login.getInstance();
		if (login.getUserName() == null || login.getPassword() == null) {
			handler.sendEmptyMessage(Login.LOGIN_ERROR);
			return;
		}
		EMChatManager.getInstance().login(login.getUserName(), login.getPassword(), new EMCallBack() {
			@Override
			public void onSuccess() {
				// 更新群和对话列表，通知登录成功，再同步联系人
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				handler.sendEmptyMessage(Login.LOGIN_SUCCESS);
				new ContactSync(context, handler).syncContacts();
			}

			@Override
			public void onError(int code, String message) {
				handler.sendEmptyMessage(Login.LOGIN_ERROR);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
