package com.lorritix.piano.dialog;

import com.lorritix.piano.views.wheel.OnWheelChangedListener;
import com.lorritix.piano.views.wheel.WheelView;

class DayWheelListener implements OnWheelChangedListener {
	private final DatePickerDialog picker;

	DayWheelListener(DatePickerDialog menu) {
		picker = menu;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		picker.selectedDayNum=Integer.parseInt(picker.dayList.get(newValue)+"");
		picker.selectedDay=picker.dayList.get(newValue)+"";
		picker.result=new StringBuilder();
		picker.result.append(picker.selectedYear+"年"+picker.selectedMonth+"月"+picker.selectedDay+"日");
	}
};
