/*
 * Receives the new year as a plain int.
 */
package com.lorritix.piano.views;

/**
 * 年度改变监听器
 */
public interface OnYearChangeListener {
	public void onYearChanged(int year);
}
