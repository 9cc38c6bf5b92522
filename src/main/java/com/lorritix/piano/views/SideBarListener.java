/*
 * Single callback delivering a date string.
 */
package com.lorritix.piano.views;

//拖动对话框回调接口
public interface SideBarListener {
	public void onDateString(String dateStr);
}
