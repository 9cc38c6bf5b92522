/*
 * Pool-thread job for one ImageRequest. It fetches the bitmap through ImageLoader.getBitmap,
 * stores it in the memory cache, and hands it to a BitmapDisplayer on the UI thread of the view's
 * Activity.
 */
package com.lorritix.piano.transfer;

import android.app.Activity;
import android.graphics.Bitmap;

class LoadImageTask implements Runnable {
	final ImageLoader loader;
    ImageRequest request;
    LoadImageTask(ImageLoader loader, ImageRequest request){
    	this.loader = loader;
    	this.request = request;
    }

    @Override
    public void run() {
        if(loader.isViewReused(request))
            return;
        Bitmap bmp = loader.getBitmap(request.url);
        loader.memoryCache.put(request.url, bmp);
        // Checked again because the download can take long enough for the view to be rebound or
        // the loader stopped.
        if(loader.stopped || loader.isViewReused(request))
            return;
        
        BitmapDisplayer bd = new BitmapDisplayer(loader, bmp, request);
        // Requires the view's context to be an Activity.
        Activity a=(Activity)request.imageView.getContext();
        a.runOnUiThread(bd);
    }
}
