/*
 * Shows one image from a URL, centred in a full-screen dialog. The constructor prepares an
 * ImageLoader sized to the screen width and then builds the layout. Building adds a new ImageView
 * to the container and asks the loader to display the URL in it. show only displays the finished
 * dialog.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.transfer.DialogUtil;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

/**
 * 单张大图居中显示的对话框
 */
public class ProofImageDialog {

	private Dialog dialog;
	private RelativeLayout container;
	private String imageUrl;
	private Context context;
	private ImageLoader imageLoader;

	public ProofImageDialog(Context context, String imageUrl) {
		this.context = context;
		this.imageUrl = imageUrl;
		// Uses AppTheme rather than the dialog style, so the image gets a full-screen window, as
		// in ImageViewerDialog.
		dialog = new Dialog(context, R.style.AppTheme);
		imageLoader = new ImageLoader(context);
		imageLoader.clearMemory();
		imageLoader.setImageSize(PianoApp.screenWidth);
		setupLayout();
	}

	private void setupLayout() {
		DialogUtil.showDialog(context);
		dialog.setContentView(R.layout.dialog_big_imageproof);
		dialog.setCanceledOnTouchOutside(false);
		container=(RelativeLayout) dialog.findViewById(R.id.containLayout);
		ImageView view=new ImageView(context);
		imageLoader.display(imageUrl, view);
		// The view fills the width, takes its height from its content, and the rule centres it
		// both ways in the container.
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.setLayoutParams(layoutParams);
		container.addView(view);
		DialogUtil.dismissDialog();
	}

	

	public void show() {
		dialog.show();
	}

}
