/*
 * Bottom-anchored dialog offering camera, album or cancel, and every choice cancels the dialog
 * first. The camera choice starts an image-capture intent writing to a file in external storage.
 * The album choice starts GalleryActivity. The public file and uri fields are left set for the
 * caller.
 */
package com.lorritix.piano.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorritix.piano.gallery.GalleryActivity;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/***
 * 拍照选择对话框
 */
public class PhotoPickerDialog implements View.OnClickListener {
	private Dialog dialog;
	private Context context;
	private TextView cameraView;// 拍照
	private TextView imageView;// 从手机相册选择
	private TextView closeView;// 取消
	public Uri uri;
	public File file;// 路径
	/**
	 * Public request codes: the camera choice uses cameraRequestCode and the album choice uses
	 * galleryRequestCode.
	 */
	public int galleryRequestCode = 1001;
	public int cameraRequestCode = 1002;
	public int cropRequestCode = 1003;
	public int albumRequestCode = 1004;
	/**
	 * The path is built from this name at click time, so setFileName must be called before the
	 * user picks.
	 */
	public String fileName = "head_icon.jpg";

	/**
	 * The context must be an Activity, because both choices cast it to start an activity for a
	 * result.
	 */
	public PhotoPickerDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.dialog);
		initDialog();
	}

	/**
	 * 对话框基本设置
	 */
	public void initDialog() {
		dialog.setContentView(R.layout.dialog_headimage);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().setGravity(Gravity.BOTTOM); // 设置显示位置
		cameraView = (TextView) dialog.findViewById(R.id.camera);
		imageView = (TextView) dialog.findViewById(R.id.image);
		closeView = (TextView) dialog.findViewById(R.id.close);
		cameraView.setOnClickListener(this);
		imageView.setOnClickListener(this);
		closeView.setOnClickListener(this);
	}

	public void show(View v) {
		dialog.show();
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without mounted storage, the intent gets no EXTRA_OUTPUT, and file and uri keep their
		// previous values.
		if (isSdCardMounted()) {
			file = new File(Environment.getExternalStorageDirectory(), fileName);
			uri = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		}
		((Activity) context).startActivityForResult(intent, cameraRequestCode);
	}

	/**
	 * 拍照或相册选图的结果：相册选中的图片先复制到file，返回要上传的file；没有选图时返回null
	 */
	public File pickedFile(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || file == null) {
			return null;
		}
		if (requestCode == galleryRequestCode && data != null && data.getStringExtra("path") != null) {
			InputStream in = null;
			OutputStream out = null;
			try {
				in = new FileInputStream(data.getStringExtra("path"));
				out = new FileOutputStream(file);
				ImageLoader.copyStream(in, out);
				out.close();
				in.close();
			} catch (Exception e) {
				return null;
			} finally {
				closeQuietly(out);
				closeQuietly(in);
			}
			return file;
		}
		return requestCode == cameraRequestCode && file.exists() ? file : null;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/*
	 * 判断sdcard是否被挂载
	 */
	public boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera:// 打开相机
			dialog.cancel();
			openCamera();
			break;
		case R.id.image:// 打开相册
			dialog.cancel();
			// The album choice sets file to the same path but leaves uri unchanged.
			file = new File(Environment.getExternalStorageDirectory(), fileName);
			Intent intent = new Intent(context, GalleryActivity.class);
			((Activity) context).startActivityForResult(intent,
					galleryRequestCode);
			break;
		case R.id.close:
			dialog.cancel();
			break;
		default:
			break;
		}

	}
}
