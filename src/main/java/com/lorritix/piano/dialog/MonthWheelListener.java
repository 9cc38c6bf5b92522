package com.lorritix.piano.dialog;

import com.lorritix.piano.views.wheel.OnWheelChangedListener;
import com.lorritix.piano.views.wheel.WheelView;

class MonthWheelListener implements OnWheelChangedListener {
	private final DatePickerDialog picker;

	MonthWheelListener(DatePickerDialog menu) {
		picker = menu;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		picker.selectedMonthNum=Integer.parseInt(picker.monthList.get(newValue)+"");
		picker.selectedMonth=picker.monthList.get(newValue)+"";
		picker.updateDays(picker.selectedYear, picker.selectedMonthNum);
		picker.result=new StringBuilder();
		picker.result.append(picker.selectedYear+"年"+picker.selectedMonth+"月"+picker.selectedDay+"日");
	}

};
