package com.lorritix.piano.dialog;

import com.lorritix.piano.views.wheel.OnWheelChangedListener;
import com.lorritix.piano.views.wheel.WheelView;

class YearWheelListener implements OnWheelChangedListener {
	private final DatePickerDialog picker;

	YearWheelListener(DatePickerDialog menu) {
		picker = menu;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		picker.selectedYear=Integer.parseInt(picker.yearList.get(newValue)+"");
		picker.updateDays(picker.selectedYear, picker.selectedMonthNum);
		picker.result=new StringBuilder();
		picker.result.append(picker.selectedYear+"年"+picker.selectedMonth+"月"+picker.selectedDay+"日");
	}
};
