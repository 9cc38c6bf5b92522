/*
 * Opens the chat screens, logging in to the chat server first when needed, and keeps the chat
 * credentials held by PianoApp.chatHelper. chat() either starts ChatActivity or
 * UserMessageActivity at once, or shows a loading dialog and starts a login whose callbacks post
 * LOGIN_SUCCESS or LOGIN_ERROR to the shared handler. The handler then dismisses that dialog and
 * opens the screen chosen by the toChatActivity and toUserName fields that chat() saved, so chat()
 * must run before those messages arrive. It also saves friends locally and works out contact-list
 * header letters.
 */
package com.lorritix.piano.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.api.ContactSync;
import com.lorritix.piano.api.UserInfoTask;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.transfer.DesUtil;
import com.lorritix.violinstave.R;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;

import java.util.List;

public class Login {
	/**
	 * Created on the first getInstance call and reused afterwards, so the fields below are shared
	 * by every caller.
	 */
	private static Login login;
	public static final int LOGIN_SUCCESS = 1001;
	public static final int LOGIN_ERROR = 1002;
	/**
	 * Set only in chat() when not logged in; the handler dismisses this dialog on both success and
	 * error.
	 */
	LoadingDialog showProgressDialog;
	boolean toChatActivity;
	String toUserName;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this Login, so
	 * messages sent from login callback threads are handled there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == LOGIN_SUCCESS) {
				showProgressDialog.dismiss();
				Intent intent = new Intent();
		// The activity is started from the application context, which Android only allows with
		// FLAG_ACTIVITY_NEW_TASK.
		if (toChatActivity) {
			intent.setClass(PianoApp.getInstance(), ChatActivity.class);
			intent.putExtra("userId", toUserName);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PianoApp.getInstance().startActivity(intent);
		} else {
			intent.setClass(PianoApp.getInstance(), UserMessageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PianoApp.getInstance().startActivity(intent);
		}
			}
		
			if(msg.what==LOGIN_ERROR){
				Toast.makeText(PianoApp.getInstance(), "网络出错了", Toast.LENGTH_SHORT).show();
				showProgressDialog.dismiss();
			}
		};
	};

	public static Login getInstance() {
		if (null == login)
			login = new Login();
		return login;
	}

	/**
	 * 同步联系人和黑名单到本地数据库
	 * 
	 * @throws EaseMobException
	 */
	final void processContactsAndGroups() throws EaseMobException {
		// Contacts are synced with the same handler, then the server blacklist is stored locally,
		// then groups are fetched; a server failure throws and skips the remaining steps.
		new ContactSync(PianoApp.getInstance(), handler).syncContacts();
		List<String> usernames = EMContactManager.getInstance()
				.getBlackListUsernamesFromServer();
		// 保存到本地
		EMContactManager.getInstance().saveBlackList(usernames);
		// 获取群聊列表
		EMGroupManager.getInstance().getGroupsFromServer();
	}

	/**
	 * 打开聊天界面，未登录时先登录
	 * 
	 * @param context
	 * @param toUserName
	 * @param toChatActivity
	 */
	public void chat(Context context, String toUserName,
			boolean toChatActivity) {
		// Stored before branching so the handler can finish this same request after an
		// asynchronous login.
		this.toUserName = toUserName;
		this.toChatActivity = toChatActivity;
		Intent intent = new Intent();
		if (isLogin()) {
			if (toChatActivity) {
				// A null toUserName skips the self-chat check and opens ChatActivity with a null
				// userId.
				if (toUserName != null
						&& toUserName.equals(PianoApp.getInstance().getHXId())) {
					Toast.makeText(context,
							context.getResources()
									.getString(R.string.Cant_chat_with_yourself),
							Toast.LENGTH_SHORT).show();
				} else {
					intent.setClass(context, ChatActivity.class);
					intent.putExtra("userId", toUserName);
					context.startActivity(intent);
				}
			} else {
				intent.setClass(context, UserMessageActivity.class);
				context.startActivity(intent);
			}
		} else {// 还未登录，先登录再进行操作
			showProgressDialog = new LoadingDialog();
			showProgressDialog.show(context);
			// With a saved user name the stored credentials are used; otherwise UserInfoTask is
			// given the account id and token and the same handler.
			if (getUserName() != null && !"".equals(getUserName()))
				login();
			else {
				UserInfoTask userInfoTask = new UserInfoTask(context, handler);
				userInfoTask.setShowProgress(true);
				userInfoTask.execute(PreferenceStore.getInstance()
						.getAccountId(), PreferenceStore.getInstance()
						.getToken());
			}
		}
	}

	public String getPassword() {
		return PianoApp.chatHelper.getPassword();
	}

	public int getUnreadMsgCountTotal() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	public String getUserName() {
		return PianoApp.chatHelper.getHXId();
	}

	public boolean isLogin() {
		return PianoApp.chatHelper.isLogined();
	}

	/**
	 * 用保存的用户名和密码登录聊天服务器
	 */
	public void login() {
		// Empty credentials still send LOGIN_ERROR so the loading dialog is dismissed.
		if (getUserName() == null || "".equals(getUserName())) {
			handler.sendEmptyMessage(LOGIN_ERROR);
		} else if (getPassword() == null || "".equals(getPassword())) {
			handler.sendEmptyMessage(LOGIN_ERROR);
		} else
			EMChatManager.getInstance().login(getUserName(), getPassword(),
					new EMCallBack() {
						@Override
						public void onSuccess() {
							// Groups and conversations load before LOGIN_SUCCESS so the opened
							// screen sees them; contact sync runs after it, so the screen may open
							// before sync ends.
							try {
								// 从数据库中更新所有群和对话列表
								EMGroupManager.getInstance().loadAllGroups();
								EMChatManager.getInstance()
										.loadAllConversations();
								// 发出登录成功消息
								handler.sendEmptyMessage(LOGIN_SUCCESS);
								// 处理联系人和群聊
								processContactsAndGroups();
							} catch (Exception e) {
								// A failure here is only printed; LOGIN_SUCCESS may already have
								// been sent.
								e.printStackTrace();
							}
						}

						public void onError(int code, String message) {
							handler.sendEmptyMessage(LOGIN_ERROR);
						}

						@Override
						public void onProgress(int progress, String status) {
						}
					});
	}

	/**
	 * Logs in with an explicit id and DES-encrypted password, without the dialog or handler.
	 */
	public void login(String userId, String pass) {
		if (userId != null && !"".equals(userId) && pass != null
				&& !"".equals(pass)) {
			try {
				// If decryption throws, the stack trace is printed and pass keeps its given value.
				pass = DesUtil.decrypt(pass);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			final String savePassword = pass;
			EMChatManager.getInstance().login(userId, pass, new EMCallBack() {
				@Override
				public void onSuccess() {
					// Credentials are stored only after the server accepts them.
					setUserName(userId);
					setPassword(savePassword);
					try {
						// 从数据库中更新所有群和对话列表
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						processContactsAndGroups();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				public void onError(int code, String message) {
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
		}
	}

	/**
	 * 登出
	 * 
	 * @param callback
	 */
	public void logout(EMCallBack callback) {
		PianoApp.chatHelper.logout(callback);
	}

	/**
	 * 将好友信息保存到本地数据库中
	 */
	public void saveFriend(String userid, String headImgUrl, String nickName) {
		User user = new User();
		user.setUsername(userid);
		user.setAvatar(headImgUrl);
		user.setNick(nickName);
		UserDao dao = new UserDao(PianoApp.getInstance());
		dao.saveContact(user);
	}

	/**
	 * 将服务器保存的DES密码解密
	 */
	public void setDESPassword(String password) {
		// A decryption failure leaves the stored password unchanged.
		try {
			if (password != null && !"".equals(password))
				PianoApp.chatHelper.setPassword(DesUtil.decrypt(password));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存用户密码，DES密码需要解密时调用setDESPassword
	 */
	public void setPassword(String pwd) {
		// Null or empty input is ignored, keeping the earlier password.
		if (pwd != null && !"".equals(pwd))
			PianoApp.chatHelper.setPassword(pwd);
	}

	/**
	 * Sets the letter used to group a contact: the nick, or the username when the nick is empty,
	 * decides it. A name starting with '7' gets "#", and the "item_new_friends" entry gets an
	 * empty header.
	 */
	protected void setUserHearder(String username, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {//如果是数字
			user.setHeader("#");
		} else {// 否则取首字的拼音首字母
			// The first character goes through HanziToPinyin and the first letter of its first
			// result's target is uppercased.
			user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			// Anything outside a to z after lowercasing, such as a symbol, falls back to "#".
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	public void setUserName(String username) {
		// Only null is ignored; an empty name is still stored.
		if (username != null)
			PianoApp.chatHelper.setHXId(username);
	}

}
