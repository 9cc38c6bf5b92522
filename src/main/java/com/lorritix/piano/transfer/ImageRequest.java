/*
 * Pairs a URL with the ImageView it was requested for, so ImageLoader can tell whether the view
 * still wants that URL.
 */
package com.lorritix.piano.transfer;

import android.widget.ImageView;

class ImageRequest {
	final ImageLoader loader;
    public String url;
    public ImageView imageView;
    public ImageRequest(ImageLoader loader, String u, ImageView v){
    	this.loader = loader;
        url=u; 
        imageView=v;
    }
}
