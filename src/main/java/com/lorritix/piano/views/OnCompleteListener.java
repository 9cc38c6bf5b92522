/*
 * No-argument callback; the calendar fires it after month flips and date taps.
 */
package com.lorritix.piano.views;

/**
 * 完成监听器
 */
public interface OnCompleteListener {
	public void onComplete();
}
