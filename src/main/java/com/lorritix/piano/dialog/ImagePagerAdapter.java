/*
 * Pages through the dialog's list of image URLs. Each page is a new ImageView that fills the
 * width, with its image loaded through the dialog's shared ImageLoader.
 */
package com.lorritix.piano.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class ImagePagerAdapter extends PagerAdapter {

    final ImageViewerDialog dialog;

    ImagePagerAdapter(ImageViewerDialog imageviewerdialog)
    {
        dialog = imageviewerdialog;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        // The key object from instantiateItem is the view itself, so it can be removed from the
        // pager directly.
        viewgroup.removeView((View)obj);
    }

    @Override
    public int getCount()
    {
        return dialog.images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        ImageView imageview = new ImageView(dialog.context);

        // The list is a raw List, so each entry is cast to String before loading.
        dialog.imageLoader.display((String)dialog.images.get(i), imageview);
        imageview.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        viewgroup.addView(imageview);
        return imageview;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        // A view matches its key only by identity, because instantiateItem returns the view as the
        // key.
        return view == obj;
    }
}
