package com.lorritix.piano.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.lorritix.violinstave.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，完成后打开安装界面；cancelable为false时(强制更新)不能取消
 */
public class DownloadTask implements Runnable, DialogInterface.OnCancelListener, Handler.Callback {
	private final Context context;
	private final String url;
	private final ProgressDialog progressDialog;
	private final Handler handler = new Handler(Looper.getMainLooper(), this);
	private volatile boolean cancelled;

	public DownloadTask(Context context, String url, boolean cancelable) {
		this.context = context;
		this.url = url;
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(context.getString(R.string.downloading));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(this);
	}

	public void start() {
		progressDialog.show();
		new Thread(this).start();
	}

	@Override
	public void run() {
		File apk = new File(context.getExternalFilesDir(null), "update.apk");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			int total = connection.getContentLength();
			try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(apk)) {
				byte[] buffer = new byte[8192];
				int length, done = 0;
				while (!cancelled && (length = in.read(buffer)) != -1) {
					out.write(buffer, 0, length);
					done += length;
					handler.obtainMessage(0, total > 0 ? (int) (done * 100L / total) : 0, 0).sendToTarget();
				}
			}
			if (!cancelled) {
				handler.obtainMessage(1, apk).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		cancelled = true;
	}

	/** 下载线程的消息：0 进度(arg1)，1 安装(obj为文件)，2 失败 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			progressDialog.setProgress(msg.arg1);
		} else if (msg.what == 1) {
			install((File) msg.obj);
		} else {
			progressDialog.dismiss();
			Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	private void install(File apk) {
		progressDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
