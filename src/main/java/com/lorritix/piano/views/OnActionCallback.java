/*
 * Single no-argument callback for an action with no result.
 */
package com.lorritix.piano.views;

public interface OnActionCallback {
	void onAction();
}
