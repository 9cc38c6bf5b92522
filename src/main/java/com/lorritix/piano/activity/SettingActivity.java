package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.lorritix.piano.api.AvatarUploadRequest;
import com.lorritix.piano.api.RecommendAppRequest;
import com.lorritix.piano.api.VersionRequest;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.BookPathDialog;
import com.lorritix.piano.dialog.CallbackAlertDialog;
import com.lorritix.piano.dialog.LoginSelectDialog;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.views.PhotoPickerDialog;
import com.lorritix.violinstave.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 设置：登录和退出登录、头像、检查更新、书本存放位置、移动网络下载、关于和常见问题、推荐应用
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	Context context;
	List itemList;
	GridView gridView;
	View logoutLayout;
	View logoutButton;
	View loginButton;
	int loginStateMessage = 1;
	String syncUrl;
	Handler handler = new SettingStateHandler(this);
	private PhotoPickerDialog photoPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_setting);
		gridView = (GridView) findViewById(R.id.setting_grid);
		logoutLayout = findViewById(R.id.setting_account);
		logoutButton = findViewById(R.id.setting_logout);
		loginButton = findViewById(R.id.setting_login);
		CheckBox mobileData = (CheckBox) findViewById(R.id.setting_mobile_data);
		mobileData.setChecked("true".equals(PreferenceStore.getInstance().getWhetherToContinue()));
		mobileData.setOnCheckedChangeListener(new SettingMobileDataListener());
		for (int id : new int[] { R.id.back, R.id.setting_login, R.id.setting_logout, R.id.setting_head,
				R.id.setting_update, R.id.setting_book_path, R.id.setting_about, R.id.setting_faq }) {
			findViewById(id).setOnClickListener(this);
		}
		handler.sendEmptyMessage(loginStateMessage);
		new RecommendAppRequest(new SettingListHandler(this)).requestApps();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.setting_login) {
			LoginSelectDialog dialog = new LoginSelectDialog(context, handler, 1);
			dialog.setCallback(new SettingRefreshCallback(this));
			dialog.show();
		} else if (id == R.id.setting_logout) {
			new CallbackAlertDialog(context, new SettingLogoutCallback(this), "退出登录", "确定要退出当前账号吗？").show();
		} else if (id == R.id.setting_head) {
			photoPicker = new PhotoPickerDialog(this);
			photoPicker.show(v);
		} else if (id == R.id.setting_update) {
			checkVersion();
		} else if (id == R.id.setting_book_path) {
			new BookPathDialog(context).show();
		} else if (id == R.id.setting_about) {
			startActivity(new Intent(context, AboutUsActivity.class));
		} else if (id == R.id.setting_faq) {
			startActivity(new Intent(context, NormalQuestionActivity.class));
		}
	}

	/**
	 * 有新版本时询问是否下载(SettingSyncCallback)
	 */
	private void checkVersion() {
		VersionRequest request = new VersionRequest();
		request.setCallback(new ResponseCallback() {
			@Override
			public void onSuccess(Object tag, JSONObject response) {
				String state = response.optString("state");
				JSONObject release = response.optJSONObject("data");
				if (("1".equals(state) || "2".equals(state)) && release != null) {
					syncUrl = release.optString("Link");
					new CallbackAlertDialog(context, new SettingSyncCallback(SettingActivity.this),
							"发现新版本 v" + release.optString("Name"), release.optString("Memo")).show();
				} else {
					DialogUtil.showToast(context, "已是最新版本");
				}
			}

			@Override
			public void onFailure(Object tag, int errorCode) {
				DialogUtil.showToast(context, "网络不正常");
			}
		});
		request.checkVersion(context);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3) {
			handler.sendEmptyMessage(loginStateMessage);
		} else if (photoPicker != null && photoPicker.pickedFile(requestCode, resultCode, data) != null) {
			PreferenceStore store = PreferenceStore.getInstance();
			AvatarUploadRequest request = new AvatarUploadRequest();
			request.setCallback(new SettingUploadCallback(this, photoPicker.file));
			try {
				request.uploadAvatar(store.getAccountId(), store.getToken(), photoPicker.file);
			} catch (Exception e) {
				DialogUtil.showToast(context, "上传失败");
			}
		}
	}
}
