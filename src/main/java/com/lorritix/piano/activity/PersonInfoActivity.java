package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.api.AvatarUploadRequest;
import com.lorritix.piano.api.UserInfoRequest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.GenderPickerDialog;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.views.PhotoPickerDialog;
import com.lorritix.violinstave.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料：头像、昵称、真实姓名、性别、手机、邮箱、地址；每项进入各自的编辑界面，性别用选择框
 */
public class PersonInfoActivity extends Activity implements View.OnClickListener {

	/** 性别选择框选中的性别和它的编号(1男，0女) */
	public static String genderName;
	public static String genderCode;

	Context context;
	ImageLoader imageLoader;
	ImageView avatarImage;
	TextView genderText;
	TextView userNameText;
	TextView realNameText;
	TextView phoneText;
	TextView emailText;
	TextView addressText;
	private PhotoPickerDialog photoPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_person_info);
		((TextView) findViewById(R.id.page_title)).setText(R.string.person_info);
		imageLoader = new ImageLoader(this);
		avatarImage = (ImageView) findViewById(R.id.info_avatar);
		userNameText = (TextView) findViewById(R.id.info_nickname);
		realNameText = (TextView) findViewById(R.id.info_realname);
		genderText = (TextView) findViewById(R.id.info_gender);
		phoneText = (TextView) findViewById(R.id.info_phone);
		emailText = (TextView) findViewById(R.id.info_email);
		addressText = (TextView) findViewById(R.id.info_address);
		for (int id : new int[] { R.id.back, R.id.info_avatar_row, R.id.info_nickname_row, R.id.info_realname_row,
				R.id.info_gender_row, R.id.info_phone_row, R.id.info_email_row, R.id.info_address_row, R.id.info_save }) {
			findViewById(id).setOnClickListener(this);
		}
		PreferenceStore store = PreferenceStore.getInstance();
		if (!TextUtils.isEmpty(store.getHeadImageUrl())) {
			imageLoader.display(store.getHeadImageUrl(), avatarImage);
		}
		UserInfoRequest request = new UserInfoRequest();
		request.setCallback(new PersonInfoLoadCallback(this));
		request.showUserInfo(store.getAccountId(), store.getToken(), PianoApp.deviceId);
	}

	/**
	 * 编辑界面改过的项已存在本机
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PreferenceStore store = PreferenceStore.getInstance();
		userNameText.setText(store.getUserName());
		realNameText.setText(store.getRealName());
		phoneText.setText(store.getPhoneNumber());
		emailText.setText(store.getEmail());
		addressText.setText(store.getAddress());
		showStoredGender();
	}

	/** 本机存的性别：界面上的文字，和选择框取消时留下的代码 */
	void showStoredGender() {
		String gender = PreferenceStore.getInstance().getGender();
		genderCode = "1".equals(gender) || "0".equals(gender) ? gender : "";
		genderName = "1".equals(genderCode) ? "男" : "0".equals(genderCode) ? "女" : "";
		genderText.setText(genderName);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.info_avatar_row) {
			photoPicker = new PhotoPickerDialog(this);
			photoPicker.show(v);
		} else if (id == R.id.info_gender_row) {
			new GenderPickerDialog(context, new GenderUpdateHandler(this)).show();
		} else if (id == R.id.info_save) {
			saveUserInfo(new PersonInfoSaveCallback(this, userNameText.getText().toString(), realNameText.getText().toString(),
					addressText.getText().toString(), phoneText.getText().toString(), emailText.getText().toString()), null, null);
		} else {
			Class<?> editor = id == R.id.info_nickname_row ? NickNameEditActicity.class
					: id == R.id.info_realname_row ? RealNameEditActivity.class
					: id == R.id.info_phone_row ? PhoneNumberEditActivity.class
					: id == R.id.info_email_row ? EmailEditActivity.class : AddressEditActivity.class;
			startActivity(new Intent(context, editor));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (photoPicker != null && photoPicker.pickedFile(requestCode, resultCode, data) != null) {
			PreferenceStore store = PreferenceStore.getInstance();
			AvatarUploadRequest request = new AvatarUploadRequest();
			request.setCallback(new AvatarUploadCallback(this, photoPicker.file));
			try {
				request.uploadAvatar(store.getAccountId(), store.getToken(), photoPicker.file);
			} catch (Exception e) {
				DialogUtil.showToast(context, "上传失败");
			}
		}
	}

	/**
	 * 保存资料：本机保存的各项(性别为性别选择框的选择)，key(nickname、realname、phoneno、email、address)一项换成value
	 */
	static void saveUserInfo(ResponseCallback callback, String key, String value) {
		PreferenceStore store = PreferenceStore.getInstance();
		Map<String, String> info = new HashMap<String, String>();
		info.put("nickname", store.getUserName());
		info.put("realname", store.getRealName());
		info.put("phoneno", store.getPhoneNumber());
		info.put("email", store.getEmail());
		info.put("address", store.getAddress());
		if (key != null) {
			info.put(key, value);
		}
		for (Map.Entry<String, String> entry : info.entrySet()) {
			if (entry.getValue() == null) {
				entry.setValue("");
			}
		}
		UserInfoRequest request = new UserInfoRequest();
		request.setCallback(callback);
		request.updateUserInfo(store.getAccountId(), info.get("nickname"), info.get("realname"), info.get("phoneno"),
				genderCode == null ? "" : genderCode, info.get("email"), info.get("address"), store.getToken(), PianoApp.deviceId);
	}
}
