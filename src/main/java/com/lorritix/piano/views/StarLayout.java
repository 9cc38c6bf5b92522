/*
 * The row of rating stars in a book list item. Its callers only hold it; the stars are whatever
 * the item layout puts inside.
 */
package com.lorritix.piano.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StarLayout extends LinearLayout {
	public StarLayout(Context context) {
		super(context);
	}

	public StarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
