/*
 * Share screen that posts a message and image through SinaWeiboShare. onCreate sets the layout,
 * context and loading dialog, measures the screen and reads the imagePath extra before calling
 * initView. initView shows the image at half the screen width and fills the message with the
 * message and URL extras. The send button shows the loading dialog, sets sent and starts the
 * share. The share result goes to SinaShareResultHandler. The close button finishes the activity.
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

import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.download.SinaWeiboShare;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

import java.io.File;

public class WBsinoActivity extends BaseActivity implements View.OnClickListener {

	private EditText messageEdit;

	int codeOne = 20016;
	int codeTwo = 20017;
	int codeThree = 20301;
	int codeFour = 21315;
	int codeFive = 21317;
	/**
	 * Set to true when a share starts; nothing in this class sets it back.
	 */
	boolean sent = false;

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
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		ImageButton closeButton = (ImageButton) findViewById(R.id.close);
		imageLoader = new ImageLoader(this);
		// screenWidth and imagePath are set in onCreate before initView. If initView ran earlier
		// they would still be 0 and null.
		imageLoader.setImageSize(screenWidth / 2);
		imageLoader.display(imagePath, imageView);
		// The image file sent with the share is looked up in the loader's disk cache by the same
		// path used for display.
		imageFile = imageLoader.diskCache.getFile(imagePath);
		// The message and URL extras are joined with no separator. A missing extra shows up as the
		// text null, as Java string concatenation gives.
		messageEdit.setText(getIntent().getStringExtra("message")
				+ getIntent().getStringExtra("URL"));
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
			loadingDialog.show(context);
			sent = true;
			// The URL is passed on its own as well as being part of the default message text.
			SinaWeiboShare ss = new SinaWeiboShare(context, handler, imageFile,
					messageEdit.getText().toString().trim(),
					getIntent().getStringExtra("URL"));
			ss.share();
			break;
		}
	}

	/**
	 * Built in a field initializer, so the handler exists before onCreate and before any share can
	 * start.
	 */
	Handler handler = new SinaShareResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wbsino);
		context = this;
		loadingDialog = new LoadingDialog();
		// The screen is measured here, before initView, so the image is sized to half of the real
		// width.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		imagePath = getIntent().getStringExtra("imagePath");
		initView();
	}
}
