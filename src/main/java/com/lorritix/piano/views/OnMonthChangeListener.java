/*
 * Receives the changed month as a plain int.
 */
package com.lorritix.piano.views;

/**
 * 月份改变监听器
 */
public interface OnMonthChangeListener {
	public void onMonthChanged(int month);
}
