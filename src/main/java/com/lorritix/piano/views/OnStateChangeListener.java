/*
 * Paired callbacks marking the start and the end of a state.
 */
package com.lorritix.piano.views;

public interface OnStateChangeListener {
	public void onStart();
	public void onEnd();
}
