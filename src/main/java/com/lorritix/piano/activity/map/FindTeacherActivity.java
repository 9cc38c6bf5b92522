package com.lorritix.piano.activity.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritix.piano.api.UserInfoRequest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.data.UserInfoManager;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.FindTeacherHost;
import com.lorritix.piano.dialog.TeachDegreeDialog;
import com.lorritix.piano.dialog.TeachExperienceDialog;
import com.lorritix.piano.dialog.TeachPriceDialog;
import com.lorritix.piano.dialog.TeachWayDialog;
import com.lorritix.piano.dialog.TeacherGenderDialog;
import com.lorritix.piano.dialog.TeacherTypeDialog;
import com.lorritix.violinstave.R;

/**
 * 帮我找老师：联系人(姓名、手机、上课地址、其他要求，各在自己的编辑界面里改，存在UserInfoManager)和
 * 六项选择，提交给服务器，成功后打开成功页
 */
public class FindTeacherActivity extends Activity implements View.OnClickListener {

	/** 六个选择对话框选中的值，提交时的参数 */
	public static String teachWay, teachPrice, teacherGender, teachExperience, teacherType, teachDegree;

	Context context;
	UserInfoManager userInfo;
	String phone;
	String realName;
	String description;
	String comment;
	TextView realNameText;
	TextView phoneText;
	TextView addressText;
	TextView otherText;
	TextView firstChoiceText;
	TextView secondChoiceText;
	TextView thirdChoiceText;
	TextView fourthChoiceText;
	TextView fifthChoiceText;
	TextView sixthChoiceText;
	int firstChoiceMessage = 1;
	int secondChoiceMessage = 2;
	int thirdChoiceMessage = 3;
	int fourthChoiceMessage = 4;
	int fifthChoiceMessage = 5;
	int sixthChoiceMessage = 6;
	private Handler handler = new FindTeacherTextHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_find_teacher);
		userInfo = UserInfoManager.getInstance();
		teachWay = teachPrice = teacherGender = teachExperience = teacherType = teachDegree = "";
		((TextView) findViewById(R.id.page_title)).setText(R.string.find_teacher);
		realNameText = (TextView) findViewById(R.id.real_name_txt);
		phoneText = (TextView) findViewById(R.id.phone_txt);
		addressText = (TextView) findViewById(R.id.address_txt);
		otherText = (TextView) findViewById(R.id.other_txt);
		firstChoiceText = (TextView) findViewById(R.id.first_choice_txt);
		secondChoiceText = (TextView) findViewById(R.id.second_choice_txt);
		thirdChoiceText = (TextView) findViewById(R.id.third_choice_txt);
		fourthChoiceText = (TextView) findViewById(R.id.fourth_choice_txt);
		fifthChoiceText = (TextView) findViewById(R.id.fifth_choice_txt);
		sixthChoiceText = (TextView) findViewById(R.id.sixth_choice_txt);
		for (int id : new int[] { R.id.back, R.id.real_name_row, R.id.phone_row, R.id.address_row, R.id.other_row,
				R.id.first_choice_row, R.id.second_choice_row, R.id.third_choice_row, R.id.fourth_choice_row,
				R.id.fifth_choice_row, R.id.sixth_choice_row, R.id.submit, R.id.feedback }) {
			findViewById(id).setOnClickListener(this);
		}
		PreferenceStore store = PreferenceStore.getInstance();
		UserInfoRequest request = new UserInfoRequest();
		request.setCallback(new FindTeacherInfoCallback(this));
		request.showUserInfo(store.getAccountId(), store.getToken(), PianoApp.deviceId);
	}

	/** 从编辑界面回来：显示改过的联系信息 */
	@Override
	protected void onResume() {
		super.onResume();
		realNameText.setText(userInfo.getRealName());
		phoneText.setText(userInfo.getPhone());
		addressText.setText(userInfo.getAddress());
		otherText.setText(userInfo.getOther());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.real_name_row:
			startActivity(new Intent(context, PersonRealNameActivity.class));
			break;
		case R.id.phone_row:
			startActivity(new Intent(context, PersonPhoneActivity.class));
			break;
		case R.id.address_row:
			startActivity(new Intent(context, PersonAddressActivity.class));
			break;
		case R.id.other_row:
			startActivity(new Intent(context, PersonOtherActivity.class));
			break;
		case R.id.first_choice_row:
			new TeachWayDialog(context, handler).show();
			break;
		case R.id.second_choice_row:
			new TeachPriceDialog(context, handler).show();
			break;
		case R.id.third_choice_row:
			new TeacherGenderDialog(context, handler).show();
			break;
		case R.id.fourth_choice_row:
			new TeachExperienceDialog(context, handler).show();
			break;
		case R.id.fifth_choice_row:
			new TeacherTypeDialog(context, handler).show();
			break;
		case R.id.sixth_choice_row:
			new TeachDegreeDialog(context, handler).show();
			break;
		case R.id.feedback:
			new FindTeacherHost(context).show();
			break;
		case R.id.submit:
			submit();
			break;
		}
	}

	private void submit() {
		realName = realNameText.getText().toString();
		phone = phoneText.getText().toString();
		description = addressText.getText().toString();
		comment = otherText.getText().toString();
		if (realName.equals("")) {
			Toast.makeText(context, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if (phone.equals("")) {
			Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			PreferenceStore store = PreferenceStore.getInstance();
			UserInfoRequest request = new UserInfoRequest();
			request.setCallback(new FindTeacherSubmitCallback(this));
			request.findTeacher(PianoApp.deviceId, store.getAccountId(), store.getToken(), phone, realName, description,
					comment, teachWay, teachPrice, teacherGender, teachExperience, teacherType, teachDegree);
		}
	}
}
