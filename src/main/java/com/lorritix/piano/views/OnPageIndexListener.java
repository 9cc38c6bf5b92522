/*
 * Callback that receives a page index as a plain int.
 */
package com.lorritix.piano.views;

//页码监听器接口
public interface OnPageIndexListener {
	public void onPageIndex(int index);
}
