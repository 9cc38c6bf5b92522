package com.lorritix.piano.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.activity.BindingActivity;
import com.lorritix.piano.activity.GoldActivity;
import com.lorritix.piano.activity.PersonInfoActivity;
import com.lorritix.piano.activity.MyRecordActivity;
import com.lorritix.piano.activity.RecordActivity;
import com.lorritix.piano.activity.SettingActivity;
import com.lorritix.piano.api.UserInfoRequest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.chat.Login;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.LoginSelectDialog;
import com.lorritix.piano.model.AccountInfo;
import com.lorritix.piano.net2.MessageLoader;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

/**
 * 个人中心(主界面的"我的"标签)：昵称、金豆、入驻状态、未读提示；未登录时显示登录入口
 */
public class UserCenterActivity extends Activity implements View.OnClickListener {

	Context context;
	boolean tabVisible;
	boolean hasUnread;
	View unreadBadge;
	View unreadIcon;
	View loginPrompt;
	View teacherEntry;
	TextView goldBeanText;
	TextView nicknameText;
	TextView statusText;
	ToastHelper toastHelper = new ToastHelper();
	private ImageView avatarImage;
	private View bindEntry;
	private View profileEntry;
	private View goldBeanEntry;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_user_center);
		imageLoader = new ImageLoader(this);
		avatarImage = (ImageView) findViewById(R.id.uc_avatar);
		nicknameText = (TextView) findViewById(R.id.uc_nickname);
		goldBeanText = (TextView) findViewById(R.id.uc_goldbean);
		statusText = (TextView) findViewById(R.id.uc_status);
		loginPrompt = findViewById(R.id.uc_login);
		teacherEntry = findViewById(R.id.uc_teacher);
		unreadIcon = findViewById(R.id.uc_chat_unread);
		unreadBadge = findViewById(R.id.uc_message_unread);
		bindEntry = findViewById(R.id.uc_bind);
		profileEntry = findViewById(R.id.uc_profile);
		goldBeanEntry = findViewById(R.id.uc_goldbeans);
		for (int id : new int[] { R.id.uc_login, R.id.uc_bind, R.id.uc_profile, R.id.uc_goldbeans, R.id.uc_courses, R.id.uc_chat, R.id.uc_messages, R.id.uc_tasks, R.id.uc_records, R.id.uc_record, R.id.uc_gold, R.id.uc_settings }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateView();
		PreferenceStore store = PreferenceStore.getInstance();
		new MessageLoader().loadMessagesIntoView(context, new UserCenterHandler(this), null);
		if (PianoApp.hasAccountToken()) {
			UserInfoRequest request = new UserInfoRequest();
			request.setCallback(new UserInfoCallback(this));
			request.showUserInfo(store.getAccountId(), store.getToken(), PianoApp.deviceId);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.uc_login) {
			LoginSelectDialog dialog = new LoginSelectDialog(context);
			dialog.setCallback(new UserCenterCallback(this));
			dialog.show();
		} else if (id == R.id.uc_bind) {
			startActivity(new Intent(context, BindingActivity.class));
		} else if (id == R.id.uc_profile) {
			startActivity(new Intent(context, PersonInfoActivity.class));
		} else if (id == R.id.uc_goldbeans) {
			startActivity(new Intent(context, MyGoldBeanActivity.class));
		} else if (id == R.id.uc_courses) {
			startActivity(new Intent(context, MyCourseActivity.class));
		} else if (id == R.id.uc_gold) {
			startActivity(new Intent(context, GoldActivity.class));
		} else if (id == R.id.uc_chat) {
			if (PianoApp.hasAccountToken()) {
				Login.getInstance().chat(context, null, false);
			} else {
				DialogUtil.showToast(context, "请先登录");
			}
		} else if (id == R.id.uc_messages) {
			startActivity(new Intent(context, SystemMessageActivity.class));
		} else if (id == R.id.uc_tasks) {
			startActivity(new Intent(context, TaskCenterActivity.class));
		} else if (id == R.id.uc_records) {
			startActivity(new Intent(context, MyRecordActivity.class));
		} else if (id == R.id.uc_record) {
			startActivity(new Intent(context, RecordActivity.class));
		} else if (id == R.id.uc_settings) {
			startActivity(new Intent(context, SettingActivity.class));
		}
	}

	/**
	 * 按本机保存的登录状态显示：未登录时显示登录入口，游客显示绑定账号入口
	 */
	void updateView() {
		PreferenceStore store = PreferenceStore.getInstance();
		boolean loggedIn = PianoApp.hasAccountToken();
		loginPrompt.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
		bindEntry.setVisibility(loggedIn && "1".equals(store.getAccountType()) ? View.VISIBLE : View.GONE);
		profileEntry.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		goldBeanEntry.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
		nicknameText.setText(loggedIn ? store.getUserName() : "未登录");
		goldBeanText.setText(loggedIn ? store.getGoldBean() : "");
		if (!loggedIn) {
			teacherEntry.setVisibility(View.GONE);
			avatarImage.setImageResource(R.drawable.default_avatar);
		}
	}

	void applyAccount(AccountInfo info) {
		nicknameText.setText(info.getNickName());
		if (!TextUtils.isEmpty(info.getUserAvatar())) {
			imageLoader.display(info.getUserAvatar(), avatarImage);
		}
	}

	/**
	 * 服务器回复里的提示；空的不显示
	 */
	class ToastHelper {
		void showToast(String text) {
			if (!TextUtils.isEmpty(text)) {
				DialogUtil.showToast(context, text);
			}
		}
	}
}
