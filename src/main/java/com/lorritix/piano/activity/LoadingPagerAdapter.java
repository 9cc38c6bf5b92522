/*
 * Supplies the four guide pages for the loading screen's ViewPager. Each page inflates
 * start_layout and sets a full ARGB_8888 bitmap from start1 to start4 as the layout background.
 * The page object handed to the pager is the inflated view itself. The start button is visible
 * only on the last page, where clicks go to the activity.
 */
package com.lorritix.piano.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.lorritix.piano.transfer.ImageScaler;
import com.lorritix.violinstave.R;

class LoadingPagerAdapter extends PagerAdapter {
    final LoadingActivity activity;
    /**
     * Holds the page-3 background. Pages 0 to 2 store theirs on the activity instead.
     */
    private BitmapDrawable lastPageDrawable;

    LoadingPagerAdapter(LoadingActivity loadingactivity) {
        super();
        activity = loadingactivity;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        // Only the view is removed. The page's BitmapDrawable stays referenced from its field
        // until that page is instantiated again and the field is overwritten.
        viewgroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        // The page count is fixed at 4, matching the four index cases in instantiateItem.
        return 4;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        // A fresh view and bitmap are made on every call, so a page the pager destroys and later
        // recreates decodes its image again.
        View view1 = LayoutInflater.from(activity.context).inflate(R.layout.start_layout, null);
        RelativeLayout relativelayout = (RelativeLayout) view1.findViewById(R.id.startLayout);
        ImageButton imagebutton = (ImageButton) view1.findViewById(R.id.startButton);
        if (i == 0) {
            activity.firstPageDrawable = new BitmapDrawable(ImageScaler.decodeBitmap(activity.context, R.drawable.start1, Bitmap.Config.ARGB_8888));
            relativelayout.setBackgroundDrawable(activity.firstPageDrawable);
            imagebutton.setVisibility(View.GONE);
        }
        if (i == 1) {
            activity.secondPageDrawable = new BitmapDrawable(ImageScaler.decodeBitmap(activity.context, R.drawable.start2, Bitmap.Config.ARGB_8888));
            relativelayout.setBackgroundDrawable(activity.secondPageDrawable);
            imagebutton.setVisibility(View.GONE);
        }
        if (i == 2) {
            activity.thirdPageDrawable = new BitmapDrawable(ImageScaler.decodeBitmap(activity.context, R.drawable.start3, Bitmap.Config.ARGB_8888));
            relativelayout.setBackgroundDrawable(activity.thirdPageDrawable);
            imagebutton.setVisibility(View.GONE);
            // The listener is attached, but the button is GONE on this page, so it cannot be
            // clicked here.
            imagebutton.setOnClickListener(activity);
        }
        if (i == 3) {
            lastPageDrawable = new BitmapDrawable(ImageScaler.decodeBitmap(activity.context, R.drawable.start4, Bitmap.Config.ARGB_8888));
            relativelayout.setBackgroundDrawable(lastPageDrawable);
            imagebutton.setVisibility(View.VISIBLE);
            imagebutton.setOnClickListener(activity);
        }
        viewgroup.addView(view1);
        return view1;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // An identity check works because instantiateItem returns the very view it added to the
        // container.
        return view == obj;
    }
}
