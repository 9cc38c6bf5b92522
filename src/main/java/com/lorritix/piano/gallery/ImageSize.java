/*
 * Mutable width and height pair returned by calculateImageSize.
 */
package com.lorritix.piano.gallery;

class ImageSize{
	final ImageLoader imageLoader;
		int width;
		int height;
	ImageSize(ImageLoader ll){
		this.imageLoader = ll;
	}
}
