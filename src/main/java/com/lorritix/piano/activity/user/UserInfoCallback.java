/*
 * Applies the account response to the user center. The remark is always toasted, and states -3 and
 * -4 log out and reset the view. State 0 saves the response, shows the gold beans, and signs in to
 * chat or updates the unread icon. It also sets the teacher-entry, nickname and status views from
 * PreferenceStore. It shares hasUnread and tabVisible with UserCenterHandler to decide whether
 * MainActivity.tabBar stays visible. Failures are ignored.
 */
package com.lorritix.piano.activity.user;

import android.os.Handler;
import android.view.View;

import com.lorritix.piano.activity.MainActivity;
import com.lorritix.piano.chat.Login;
import com.lorritix.piano.api.UserInfoTask;
import com.lorritix.piano.model.AccountInfo;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.database.AccountSaver;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.violinstave.R;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback implements ResponseCallback {
   final UserCenterActivity activity;
	 UserInfoCallback(UserCenterActivity activity) {
		this.activity=activity;
	 }
	@Override
	 public void onFailure(Object response, int errorCode) {
	 }

	 @Override
	 public void onSuccess(Object response, JSONObject jsonObject) {
			try {
				String state = jsonObject.getString("state");
				String remark = jsonObject.getString("remark");
				
				activity.toastHelper.showToast(remark);
				// After a logout the method still reads data, so a response without it ends in the
				// JSONException catch.
				if(state.equals("-3")||state.equals("-4")) {
					AccountSaver.logout2();
					activity.loginPrompt.setVisibility(View.VISIBLE);
					activity.goldBeanText.setText("");
					activity.updateView();
				}
				
				JSONObject node = jsonObject.getJSONObject("data");
				
				if(state.equals("0")) {
					AccountInfo accountInfo = AccountInfo.fromJson(node);
					String result = node.getString("GoldBean");
					activity.goldBeanText.setText(result);
					
					AccountSaver.saveLoginResponse(jsonObject);
					// With a stored chat user name, a chat login is attempted if not signed in;
					// otherwise the unread count drives the icon.
					if(Login.getInstance().getUserName()!=null&&!"".equals(Login.getInstance().getUserName())){
						if(!Login.getInstance().isLogin()){
							Login.getInstance().login(Login.getInstance().getUserName(), Login.getInstance().getPassword());
						}else{
							if(Login.getInstance().getUnreadMsgCountTotal()>0){
								activity.unreadIcon.setVisibility(View.VISIBLE);
								MainActivity.tabBar.setVisibility(View.VISIBLE);
								activity.hasUnread=true;
							}else{
								activity.unreadIcon.setVisibility(View.INVISIBLE);
								activity.hasUnread=false;
								// With no unread messages, the tab bar is hidden only when
								// UserCenterHandler has not marked it visible.
								if(!activity.tabVisible){
									MainActivity.tabBar.setVisibility(View.INVISIBLE);
								}
							}
						}
					}else{
						// With no chat user name, UserInfoTask runs with the account id and token,
						// and its Handler is bound to the current thread's looper.
						UserInfoTask task = new UserInfoTask(activity.context, new Handler());
						task.execute(accountInfo.getAccountId(), accountInfo.getToken());
					}
					activity.applyAccount(accountInfo);
					// The user-name check below runs after this, so it can turn a GONE teacher
					// entry back to visible and store state 1.
					if(PreferenceStore.getInstance().getUserState().equals("1")) {
						activity.teacherEntry.setVisibility(View.VISIBLE);
					} else {
						activity.teacherEntry.setVisibility(View.GONE);
					}
					if(PreferenceStore.getInstance().getUserName().equals("1")) {
						PreferenceStore.getInstance().setUserState("1");
						activity.teacherEntry.setVisibility(View.VISIBLE);
					}
					if(PreferenceStore.getInstance().getUserName().equals("--")) {
						activity.nicknameText.setText("匿名用户");
					}
					
					
					
					// Empty and 0 statuses share the same text, only status 2 uses the main_red
					// color, and any other value leaves statusText unchanged.
					if(PreferenceStore.getInstance().getBtStatus().equals("")) {
						activity.statusText.setText("请入驻弹吧");
						activity.statusText.setTextColor(activity.getResources().getColor(R.color.thin_gray2));
					} else if(PreferenceStore.getInstance().getBtStatus().equals("0")) {
						activity.statusText.setText("请入驻弹吧");
						activity.statusText.setTextColor(activity.getResources().getColor(R.color.thin_gray2));
					} else if(PreferenceStore.getInstance().getBtStatus().equals("1")) {
						activity.statusText.setText("正在审核中");
						activity.statusText.setTextColor(activity.getResources().getColor(R.color.thin_gray2));
					} else if(PreferenceStore.getInstance().getBtStatus().equals("3")) {
						activity.statusText.setText("审核未通过");
						activity.statusText.setTextColor(activity.getResources().getColor(R.color.thin_gray2));
					} else if(PreferenceStore.getInstance().getBtStatus().equals("2")) {
						activity.statusText.setText("审核通过");
						activity.statusText.setTextColor(activity.getResources().getColor(R.color.main_red));
					}
					
										
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	 }
}
