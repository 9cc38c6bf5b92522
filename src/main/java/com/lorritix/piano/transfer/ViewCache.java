/*
 * Memoizes findViewById per parent in a SparseArray kept as the parent's tag, so that tag must
 * hold nothing else.
 */
package com.lorritix.piano.transfer;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {

	public static View findCachedView(View parent, int id) {
		SparseArray<View> cache = (SparseArray<View>) parent.getTag();
		if (cache == null) {
			cache = new SparseArray<View>();
			parent.setTag(cache);
		}
		View child = (View) cache.get(id);
		if (child == null) {
			child = parent.findViewById(id);
			cache.put(id, child);
		}
		return child;
	}
}
