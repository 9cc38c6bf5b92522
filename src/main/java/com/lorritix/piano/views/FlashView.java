/*
 * A banner: a ViewPager of images that goes round endlessly and moves on by itself every two
 * seconds (FlashHandler), with a row of dots marking the shown image. A swipe pauses the cycle and
 * it goes on from the page the user chose (FlashPageChangeListener); a tap on an image tells the
 * OnItemIndexListener its index. With two images the pager shows each one twice (alternate mode),
 * since one view can't stand at two places of the pager. Page moves take FlashScroller's 1500 ms.
 */
package com.lorritix.piano.views;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorritix.violinstave.R;

import java.lang.reflect.Field;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FlashView extends FrameLayout {
	FlashHandler handler = new FlashHandler(new WeakReference(this));
	ViewPager viewPager;
	List items = new ArrayList();
	List<View> viewList = new ArrayList<View>();
	boolean isAlternate;
	int currentIndex;
	OnItemIndexListener itemIndexListener;
	private LinearLayout dotLayout;

	public FlashView(Context context) {
		super(context);
		init(context);
	}

	public FlashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dotLayout = new LinearLayout(context);
		LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		addView(dotLayout, dotParams);
		try {
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(viewPager, new FlashScroller(this, context, new DecelerateInterpolator()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewPager.setOnPageChangeListener(new FlashPageChangeListener(this));
		viewPager.setOnTouchListener(new FlashTouchListener(this));
	}

	public void setOnItemIndexListener(OnItemIndexListener itemIndexListener) {
		this.itemIndexListener = itemIndexListener;
	}

	/** Shows the images at these URIs (files or resources) and starts the cycle when there are two or more. */
	public void setImageUris(List<String> imageUris) {
		handler.removeMessages(1);
		items = new ArrayList(imageUris);
		isAlternate = items.size() == 2;
		viewList = new ArrayList<View>();
		int copies = isAlternate ? 2 : 1;
		for (int copy = 0; copy < copies; copy++) {
			for (Object uri : items) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setImageURI(Uri.parse((String) uri));
				viewList.add(image);
			}
		}
		dotLayout.removeAllViews();
		int size = (int) (getResources().getDisplayMetrics().density * 6);
		for (int i = 0; i < items.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, size, size / 2, size);
			dotLayout.addView(dot, params);
		}
		viewPager.setAdapter(new FlashPagerAdapter(this));
		if (items.size() > 1) {
			// 从中间开始，两个方向都能滑
			viewPager.setCurrentItem(items.size() * 1000);
			handler.sendEmptyMessage(3);
		}
		setImageBackground(viewPager.getCurrentItem());
	}

	/** Marks the dot of the image at this pager position. */
	void setImageBackground(int selectItems) {
		if (items.isEmpty()) {
			return;
		}
		int selected = selectItems % items.size();
		for (int i = 0; i < dotLayout.getChildCount(); i++) {
			dotLayout.getChildAt(i).setBackgroundColor(getResources().getColor(
					i == selected ? R.color.main_red : R.color.white));
		}
	}
}
