/*
 * Told when a wheel's current item changes, with the old and the new index.
 */
package com.lorritix.piano.views.wheel;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
