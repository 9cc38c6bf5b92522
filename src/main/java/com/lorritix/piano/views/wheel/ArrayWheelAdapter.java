/*
 * The items of a wheel: the first `length` entries of a list, shown as their text.
 */
package com.lorritix.piano.views.wheel;

import java.util.List;

public class ArrayWheelAdapter {
	private final List items;
	private final int length;

	public ArrayWheelAdapter(List items, int length) {
		this.items = items;
		this.length = length;
	}

	public int getItemsCount() {
		return Math.min(length, items.size());
	}

	public String getItem(int index) {
		return index >= 0 && index < getItemsCount() ? String.valueOf(items.get(index)) : null;
	}
}
