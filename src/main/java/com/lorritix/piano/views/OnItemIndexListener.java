/*
 * Receives the index of a tapped banner item.
 */
package com.lorritix.piano.views;

public interface OnItemIndexListener {
	public void onItemIndex(int index);
}
