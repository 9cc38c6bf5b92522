/*
 * Shows a full-screen pager of one item's images. The constructor fills images from the item's URL
 * list, or from its single imageUrl when the list is null or empty. It then prepares an
 * ImageLoader sized to the screen width and attaches ImagePagerAdapter, which reads images,
 * context and imageLoader from this object.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.model.ItemInfo2;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerDialog {

	private Dialog dialog;
	private ViewPager pager;
	Context context;
	List images = new ArrayList();
	private ItemInfo2 itemInfo;
	ImageLoader imageLoader;

	public ImageViewerDialog(Context context, ItemInfo2 itemInfo) {
		this.context = context;
		this.itemInfo = itemInfo;
		// Example: with no URL list and an imageUrl of u, the pager has one page showing u.
		if ((itemInfo.imageUrls == null) || (itemInfo.imageUrls.size() == 0)) {
			images.add(itemInfo.imageUrl);
		} else {
			images.addAll(itemInfo.imageUrls);
		}
		dialog = new Dialog(context, R.style.AppTheme);
		imageLoader = new ImageLoader(context);
		// The loader's memory is cleared and its target size set to the screen width before any
		// page is created.
		imageLoader.clearMemory();
		imageLoader.setImageSize(PianoApp.screenWidth);
		setupPager();
	}

	private void setupPager() {
		dialog.setContentView(R.layout.dialog_big_image);
		dialog.setCanceledOnTouchOutside(false);
		pager = (ViewPager) dialog.findViewById(R.id.pageImage);
		ImagePagerAdapter adapter = new ImagePagerAdapter(this);
		pager.setAdapter(adapter);
	}

	public void show() {
		dialog.show();
	}

}
