package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorritix.piano.views.wheel.ArrayWheelAdapter;
import com.lorritix.piano.views.wheel.WheelView;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期选择器
 * 
 */
public class DatePickerDialog implements View.OnClickListener{

	private Context context;
	private Dialog dialog;
	private ImageButton closeButton;
	private Button submitButton;
	private Handler handler;
	private int mode;

	private ArrayWheelAdapter yearAdapter;
	private ArrayWheelAdapter monthAdapter;
	private ArrayWheelAdapter dayAdapter;
	/**
	 * 年，月，日
	 */
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private TextView titleText;
	private String title;

	StringBuilder result;
	
	private String monthStrings;
	private String dayRange;
	private String monthRange;
	List yearList = new ArrayList();
	List monthList = new ArrayList();
	List dayList = new ArrayList();
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	private String defaultYear = "1990";
	private String days31;
	private String days30;
	private String days29;
	private String days28;
	String selectedMonth="08";
	String selectedDay="08";
	int selectedYear=1990;
	int selectedMonthNum=8;
	int selectedDayNum=8;

	public DatePickerDialog(final Context context, Handler handler,int mode,String title) {
		this.context = context;
		this.handler = handler;
		this.mode = mode;
		this.title = title;
		dialog = new Dialog(context, R.style.dialog);
		initViews();
	}

	private int dpToPx(Resources r,int dp) {
		return ((int)(r.getDisplayMetrics().density * dp + 0.5f));
	}

	//更新后几日情况
	void updateDays(int year, int month) {
		String days = "";
		if(isLeapYear(year)){
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				days = days31;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				days = days30;
				break;
			case 2:
				days = days29;
				break;

			}
		}else {
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				days =days31;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				days =days30;
				break;
			case 2:
				days =days28;
				break;
			}
		}
		
		
		
			
			dayList = Arrays.asList(days.split(","));
			dayAdapter = new ArrayWheelAdapter(dayList, dayList.size());
			dayWheel.setAdapter(dayAdapter);
			dayWheel.setCyclic(false);
		dayWheel.setCurrentItem(7);

	}
	private boolean isLeapYear(int Year){
		if((Year %4==0)&& (Year%100!=0)||(Year %400==0)){
			return true;	
		}else{
			return false;
		}
	}

	

	private void initViews() {
		
		
		dialog.setContentView(R.layout.dialog_datepicker);

		closeButton = (ImageButton) dialog.findViewById(R.id.close);
		submitButton = (Button) dialog.findViewById(R.id.submit);
		titleText=(TextView)dialog.findViewById(R.id.title);
		yearWheel = (WheelView) dialog.findViewById(R.id.year);
		monthWheel = (WheelView) dialog.findViewById(R.id.month);
		dayWheel = (WheelView) dialog.findViewById(R.id.day);
		result=new StringBuilder();
		titleText.setText(title);

		Calendar calendar =Calendar.getInstance(Locale.CHINA);
		currentYear=calendar.get(Calendar.YEAR);
		currentMonth=calendar.get(Calendar.MONTH);
		currentDay=calendar.get(Calendar.DAY_OF_MONTH);
		//添加边框
		setItemSpacing();

		//年
		String yearString = "";
		for(int i=1950;i<=currentYear-1;i++){
			yearString += i+",";
		}
		yearString += currentYear;
		yearList = Arrays.asList(yearString.split(","));
		//月
		monthStrings = "01,02,03,04,05,06,07,08,09,10,11,12";
		for(int i=0;i<currentMonth+1;i++){
			monthRange+=i+",";
		}
		monthRange+=currentMonth+1;
		monthList = Arrays.asList(monthStrings.split(","));
		//日
		days31 = "01,02,03,04,05,06,07,08,09,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31";
		days30 = "01,02,03,04,05,06,07,08,09,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30";
		days29 = "01,02,03,04,05,06,07,08,09,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29";
		days28 = "01,02,03,04,05,06,07,08,09,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28";
		for(int i=0;i<currentDay;i++){
			dayRange+=i+",";
		}
		dayRange+=currentDay;
		dayList = Arrays.asList(days31.split(","));
		
		//设置listener
		setupWheels();
		setListeners();
		closeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	private void setupWheels() {		
			if(mode==2){
				yearAdapter= new ArrayWheelAdapter(yearList,yearList.size());
				yearWheel.setAdapter(yearAdapter);
				yearWheel.setCyclic(false);
				yearWheel.setCurrentItem(40);
				
				monthAdapter= new ArrayWheelAdapter(monthList,monthList.size());
				monthWheel.setAdapter(monthAdapter);
				monthWheel.setCyclic(false);
				monthWheel.setCurrentItem(7);
				
				dayAdapter= new ArrayWheelAdapter(dayList,dayList.size());
				dayWheel.setAdapter(dayAdapter);
				dayWheel.setCyclic(false);
				dayWheel.setCurrentItem(7);
				
			}else if(mode==3){
				selectedYear=Integer.parseInt(yearList.get(yearList.size()-1)+"");
				yearAdapter= new ArrayWheelAdapter(yearList,yearList.size());
				yearWheel.setAdapter(yearAdapter);
				yearWheel.setCyclic(false);
				yearWheel.setCurrentItem(yearList.size()-1);

				selectedMonthNum=currentMonth+1;
				monthAdapter= new ArrayWheelAdapter(monthList,monthList.size());
				monthWheel.setAdapter(monthAdapter);
				monthWheel.setCyclic(false);
				monthWheel.setCurrentItem(currentMonth);
				selectedMonth="";
				if(currentMonth+1<10){
					selectedMonth+="0"+(currentMonth+1);
				}else{
					selectedMonth=""+(currentMonth+1);
				}

				selectedDayNum=currentDay;
				dayAdapter= new ArrayWheelAdapter(dayList,dayList.size());
				dayWheel.setAdapter(dayAdapter);
				dayWheel.setCyclic(false);
				dayWheel.setCurrentItem(currentDay-1);
				selectedDay="";
				if(currentDay<10){
					selectedDay+="0"+currentDay;
				}else{
					selectedDay=""+currentDay;
				}
				
			}
	}

	//加入年、月、日监听
	private void setListeners() {
		yearWheel.addChangingListener(new YearWheelListener(this));
		monthWheel.addChangingListener(new MonthWheelListener(this));
		dayWheel.addChangingListener(new DayWheelListener(this));
	}
	
	//设置各种有关dialog的边框选择
	private void setItemSpacing() {
		int spacing = dpToPx(context.getResources(), 18);
		yearWheel.itemSpacing = spacing;
		monthWheel.itemSpacing = spacing;
		dayWheel.itemSpacing = spacing;
	}
	
	private void dismiss(){
		dialog.dismiss();
	}

	public void show2(){
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		if(view==closeButton){
			dismiss();
		}else if(view == submitButton){
			if(result.toString().equals("")){
				result.append(selectedYear+"年"+selectedMonth+"月"+selectedDay+"日");
			}

			if((selectedYear==currentYear&&selectedMonthNum>(currentMonth+1))||(selectedYear==currentYear&&(currentMonth+1==selectedMonthNum)&&selectedDayNum>currentDay)){
				Toast.makeText(context, "你选择的日期不合法", Toast.LENGTH_SHORT).show();
				result=new StringBuilder();
			}
			
			Message message = new Message();
			message.what = mode;
			message.obj=result.toString();
			handler.sendMessage(message);
			dismiss();
		}
	}
}
