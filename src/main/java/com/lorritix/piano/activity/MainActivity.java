package com.lorritix.piano.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TabHost;

import com.lorritix.piano.activity.map.StudyMapActivity;
import com.lorritix.piano.activity.comment.MediaExpandableActivity;
import com.lorritix.piano.activity.user.UserCenterActivity;
import com.lorritix.piano.api.VersionRequest;
import com.lorritix.piano.app.DownloadInfo;
import com.lorritix.piano.dialog.CallbackAlertDialog;
import com.lorritix.piano.dialog.DownloadTask;
import com.lorritix.piano.dialog.QuitDialog;
import com.lorritix.piano.jsbridge.ActionCallback;
import com.lorritix.piano.net2.MessageLoader;
import com.baidu.location.LocationClient;
import com.lorritix.violinstave.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 主界面：底部标签栏承载各主要页面；启动时定位一次，每次回到前台扫描本地录音录像
 */
public class MainActivity extends TabActivity {

	public static View tabBar;
	public static View unreadBadge;
	public static View badgeView;

	Context context;
	Handler handler = new MainHandler(this);
	DownloadTask downloadTask;
	String updateUrl;
	CallbackAlertDialog updateDialog;
	ActionCallback downloadCallback = new MainDismissListener(this);
	ActionCallback exitCallback = new MainExitListener(this);
	double longitude;
	double latitude;
	LocationClient locationClient;
	// 手机里的录音录像和它们的待上传记录（按名字），我的录音列出它们
	static HashMap<String, ArrayList<String>> recordMap = new HashMap<String, ArrayList<String>>();
	static ArrayList<DownloadInfo> songList = new ArrayList<DownloadInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_main);
		unreadBadge = findViewById(R.id.unreadBadge);
		// "我的"标签上的未读提示：系统消息、私信和退出登录都改它
		tabBar = unreadBadge;
		badgeView = unreadBadge;
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("feed").setIndicator(getString(R.string.tab_feed)).setContent(new Intent(this, MediaExpandableActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("works").setIndicator(getString(R.string.tab_works)).setContent(new Intent(this, MediaScrollViewActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("books").setIndicator(getString(R.string.tab_books)).setContent(new Intent(this, com.lorritix.piano.activity.book.BookStoreActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("map").setIndicator(getString(R.string.tab_map)).setContent(new Intent(this, StudyMapActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("user").setIndicator(getString(R.string.tab_user))
				.setContent(new Intent(this, UserCenterActivity.class)));

		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new MainLocationListener(this));
		locationClient.start();

		new MessageLoader().loadMessages(this);

		VersionRequest versionRequest = new VersionRequest();
		versionRequest.setCallback(new MainUpdateResponseHandler(this));
		versionRequest.checkVersion(this);
	}

	// 回到主界面时重新扫描：保存失败的作品这时已移进录音目录
	@Override
	protected void onResume() {
		super.onResume();
		new Thread(new MainScanSongsTask(this)).start();
	}

	// 标签页里按返回键会结束主界面：先问是否退出
	@Override
	public void finishFromChild(Activity child) {
		new QuitDialog(this, getString(R.string.quit_message), exitCallback, 0).show();
	}

	@Override
	protected void onDestroy() {
		locationClient.stop();
		super.onDestroy();
	}

	/**
	 * 把目录下扩展名为ext的文件加入歌曲列表；type为录音(0,1)或录像(2,3)的类别
	 */
	void scanSongFiles(String dir, String ext, boolean recursive, int type) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				if (recursive) {
					scanSongFiles(file.getPath(), ext, recursive, type);
				}
			} else if (file.getName().endsWith(ext)) {
				DownloadInfo info = new DownloadInfo();
				info.setUrl(file.getPath());
				info.setDownloadedSize(file.lastModified());
				info.setTotalSize(file.length());
				info.setState(type);
				info.setFinished(true);
				songList.add(info);
			}
		}
	}

	/**
	 * 按录制时间从新到旧排列
	 */
	void updateSongList(ArrayList<DownloadInfo> list) {
		Collections.sort(list, new SongDateComparator());
	}
}
