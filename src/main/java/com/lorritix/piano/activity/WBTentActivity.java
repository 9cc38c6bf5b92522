/*
 * Share screen that posts a message and image through TencentWeiboShare. onCreate sets the layout,
 * context and loading dialog, then initView shows the image from the imagePath extra at half the
 * screen width and fills the message with the message and URL extras. The send button shows the
 * loading dialog, sets sent and starts the share. The share result goes to
 * TencentShareResultHandler. The close button finishes the activity.
 */
package com.lorritix.piano.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.download.TencentWeiboShare;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

import java.io.File;

/**
 * Tencent微博分享
 */
public class WBTentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to true when a share starts; nothing in this class sets it back.
	 */
	boolean sent = false;
	private EditText messageEdit;
	private int screenWidth;
	private String imagePath;
	private ImageLoader imageLoader;
	private File imageFile;
	Context context;
	LoadingDialog loadingDialog;

	@Override
	public void initView() {
		Button sendButton = (Button) findViewById(R.id.button1);
		messageEdit = (EditText) findViewById(R.id.editText1);
		TextView title = (TextView) findViewById(R.id.textView1);
		ImageButton closeButton = (ImageButton) findViewById(R.id.close);
		// The screen width is measured before setImageSize, so the image is sized to half of it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		imagePath = getIntent().getStringExtra("imagePath");
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		imageLoader = new ImageLoader(this);
		imageLoader.setImageSize(screenWidth / 2);
		imageLoader.display(imagePath, imageView);
		// The image file sent with the share is looked up in the loader's disk cache by the same
		// path used for display.
		imageFile = imageLoader.diskCache.getFile(imagePath);
		// The message and URL extras are joined with no separator. A missing extra shows up as the
		// text null, as Java string concatenation gives.
		messageEdit.setText(getIntent().getStringExtra("message")
				+ getIntent().getStringExtra("URL"));
		title.setText("腾讯微博分享");
		sendButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.button1:
			// context and loadingDialog are set in onCreate before initView registers this
			// listener, so both exist when a click arrives.
			loadingDialog.show(context);
			sent = true;
			// The URL is passed on its own as well as being part of the default message text.
			TencentWeiboShare ts = new TencentWeiboShare(context, handler,
					imageFile, messageEdit.getText().toString().trim(),
					getIntent().getStringExtra("URL"));
			ts.share();
			break;

		}
	}

	/**
	 * Built in a field initializer, so the handler exists before onCreate and before any share can
	 * start.
	 */
	Handler handler = new TencentShareResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wbsino);
		// context must be set before initView, because the click listeners registered there use
		// it.
		context = this;
		loadingDialog = new LoadingDialog();
		initView();
	}
}
