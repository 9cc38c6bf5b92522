package com.lorritix.piano.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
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
public class DownloadTask implements Runnable {
	private final Context context;
	private final String url;
	private final ProgressDialog progressDialog;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;

	public DownloadTask(Context context, String url, boolean cancelable) {
		this.context = context;
		this.url = url;
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(context.getString(R.string.downloading));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(dialog -> cancelled = true);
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
					final int percent = total > 0 ? (int) (done * 100L / total) : 0;
					handler.post(() -> progressDialog.setProgress(percent));
				}
			}
			if (!cancelled) {
				handler.post(() -> install(apk));
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.post(() -> {
				progressDialog.dismiss();
				Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
			});
		}
	}

	private void install(File apk) {
		progressDialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
