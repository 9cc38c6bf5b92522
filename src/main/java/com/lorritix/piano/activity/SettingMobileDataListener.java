package com.lorritix.piano.activity;

import android.widget.CompoundButton;

import com.lorritix.piano.database.PreferenceStore;

/**
 * 设置里的“使用移动网络”：勾上后用移动网络上传下载不再询问
 */
class SettingMobileDataListener implements CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		PreferenceStore.getInstance().setWhetherToContinue(String.valueOf(checked));
	}
}
