package com.lorritix.piano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorritix.piano.api.AddTeacherRequest;
import com.lorritix.piano.api.UserInfoRequest;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.DatePickerDialog;
import com.lorritix.piano.views.PhotoPickerDialog;
import com.lorritix.violinstave.R;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 老师入驻(地图上添加老师)：资料、出生和开始教琴的日期、地图上选的地址、授课方式，头像和四张资质证明照片，
 * 提交给服务器审核
 */
public class AppendTeacherActivity extends Activity implements View.OnClickListener {

	Context context;
	HashMap resultMap;
	/** 头像，资质证明一到四 */
	File uploadFileOne;
	File uploadFileTwo;
	File uploadFileThree;
	File uploadFileFour;
	File uploadFileFive;
	/** 日期选择器的模式(2 出生日期，3 开始教琴的日期)，也是它发给handler的消息 */
	int firstTextWhat = 2;
	int secondTextWhat = 3;
	TextView firstText;
	TextView secondText;
	TextView nickNameText;
	TextView firstTeachWayText;
	TextView secondTeachWayText;
	TextView goldBeanText;
	TextView accountNameText;
	/** 授课方式：老师上门("2")，否则学生上门("3") */
	boolean firstTeachWaySelected = true;
	private Handler handler = new AppendTeacherResultHandler(this);
	private PhotoPickerDialog photoPicker;
	private ImageView[] photoViews;
	private int photoIndex;
	private TextView addressText;
	private String longitude = "";
	private String latitude = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_append_teacher);
		((TextView) findViewById(R.id.page_title)).setText(R.string.append_teacher);
		nickNameText = (TextView) findViewById(R.id.nick_name_txt);
		accountNameText = (TextView) findViewById(R.id.account_name_txt);
		goldBeanText = (TextView) findViewById(R.id.gold_bean_txt);
		firstText = (TextView) findViewById(R.id.birthday_txt);
		secondText = (TextView) findViewById(R.id.teach_since_txt);
		firstTeachWayText = (TextView) findViewById(R.id.teach_way_first);
		secondTeachWayText = (TextView) findViewById(R.id.teach_way_second);
		addressText = (TextView) findViewById(R.id.address_txt);
		photoViews = new ImageView[] { (ImageView) findViewById(R.id.head_photo), (ImageView) findViewById(R.id.proof1),
				(ImageView) findViewById(R.id.proof2), (ImageView) findViewById(R.id.proof3),
				(ImageView) findViewById(R.id.proof4) };
		for (View view : photoViews) {
			view.setOnClickListener(this);
		}
		for (View view : new View[] { findViewById(R.id.back), firstText, secondText, firstTeachWayText,
				secondTeachWayText, addressText, findViewById(R.id.photo_explain), findViewById(R.id.submit) }) {
			view.setOnClickListener(this);
		}
		photoPicker = new PhotoPickerDialog(this);
		PreferenceStore store = PreferenceStore.getInstance();
		UserInfoRequest request = new UserInfoRequest();
		request.setCallback(new AppendTeacherCallback(this));
		request.showUserInfo(store.getAccountId(), store.getToken(), PianoApp.deviceId);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v == firstText) {
			new DatePickerDialog(context, handler, firstTextWhat, getString(R.string.birthday)).show2();
		} else if (v == secondText) {
			new DatePickerDialog(context, handler, secondTextWhat, getString(R.string.teach_since)).show2();
		} else if (v == firstTeachWayText || v == secondTeachWayText) {
			firstTeachWaySelected = v == firstTeachWayText;
			firstTeachWayText.setTextColor(getResources().getColor(firstTeachWaySelected ? R.color.main_red : R.color.main_gray));
			secondTeachWayText.setTextColor(getResources().getColor(firstTeachWaySelected ? R.color.main_gray : R.color.main_red));
			firstTeachWayText.setCompoundDrawablesWithIntrinsicBounds(firstTeachWaySelected ? R.drawable.teach_way_on : R.drawable.teach_way_off, 0, 0, 0);
			secondTeachWayText.setCompoundDrawablesWithIntrinsicBounds(firstTeachWaySelected ? R.drawable.teach_way_off : R.drawable.teach_way_on, 0, 0, 0);
		} else if (v == addressText) {
			startActivityForResult(new Intent(context, ChooseMapPointActivity.class), 1);
		} else if (v.getId() == R.id.photo_explain) {
			startActivity(new Intent(context, PhotoExplainActivity.class));
		} else if (v.getId() == R.id.submit) {
			submit();
		} else {
			photoIndex = java.util.Arrays.asList(photoViews).indexOf(v);
			photoPicker.setFileName("teacher_photo" + photoIndex + ".jpg");
			photoPicker.show(v);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				addressText.setText(data.getStringExtra("address"));
				longitude = data.getStringExtra("longitude");
				latitude = data.getStringExtra("latitude");
			}
			return;
		}
		File picked = photoPicker.pickedFile(requestCode, resultCode, data);
		if (picked == null) {
			return;
		}
		File[] files = { uploadFileOne, uploadFileTwo, uploadFileThree, uploadFileFour, uploadFileFive };
		files[photoIndex] = picked;
		uploadFileOne = files[0];
		uploadFileTwo = files[1];
		uploadFileThree = files[2];
		uploadFileFour = files[3];
		uploadFileFive = files[4];
		photoViews[photoIndex].setImageBitmap(BitmapFactory.decodeFile(picked.getPath()));
	}

	private String text(int id) {
		return ((TextView) findViewById(id)).getText().toString().trim();
	}

	private void submit() {
		PreferenceStore store = PreferenceStore.getInstance();
		String gender = ((RadioButton) findViewById(R.id.gender_female)).isChecked() ? "0" : "1";
		new AddTeacherRequest(context, handler, store.getAccountId(), store.getToken(), text(R.id.teacher_name), gender,
				years(firstText.getText()), years(secondText.getText()), text(R.id.teach_object), text(R.id.contact),
				addressText.getText().toString(), longitude, latitude, text(R.id.min_price), text(R.id.max_price),
				firstTeachWaySelected ? "2" : "3", text(R.id.graduate), text(R.id.remark), uploadFileOne, uploadFileTwo,
				uploadFileThree, uploadFileFour, uploadFileFive).startAddTeacher();
	}

	/** 日期选择器的"yyyy年MM月dd日"到今天的整年数(年龄、教龄)；没选时为"" */
	static String years(CharSequence date) {
		Matcher m = Pattern.compile("(\\d+)年(\\d+)月(\\d+)日").matcher(date);
		if (!m.matches()) {
			return "";
		}
		Calendar now = Calendar.getInstance();
		int years = now.get(Calendar.YEAR) - Integer.parseInt(m.group(1));
		int today = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
		return String.valueOf(today < Integer.parseInt(m.group(2)) * 100 + Integer.parseInt(m.group(3)) ? years - 1 : years);
	}
}
