/*
 * Stand-in for the Baidu Map SDK's map view (a map renderer, which can't be had here): a plain
 * view that draws no tiles; its map keeps the centre, zoom, markers and location dot the app sets.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The real view frees its native map here; this one holds nothing native. */
	public void onDestroy() {
	}
}
