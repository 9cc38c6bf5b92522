/*
 * Runs on the UI thread to place a finished bitmap into the request's ImageView, but only if the
 * bitmap is non-null and the view is still bound to the request's URL.
 */
package com.lorritix.piano.transfer;

import android.graphics.Bitmap;

class BitmapDisplayer implements Runnable {
	
	final ImageLoader loader;
    Bitmap bitmap;
    ImageRequest request;
    
    public BitmapDisplayer(ImageLoader loader, Bitmap bmp, ImageRequest photoToLoad){
        this.loader = loader;
    	bitmap = bmp;
        request = photoToLoad;
    }

    @Override
    public void run(){
        if(!loader.isViewReused(request) && bitmap != null)
        	request.imageView.setImageBitmap(bitmap);
    }
}
