/*
 * Application subclass that builds shared static state when the process starts. onCreate resolves
 * the book data directory, records screen size and resources, derives the device id, loads native
 * keys and sets the market id. On a first start it also imports and unpacks a bundled default
 * book, before initializing the map SDK and chat helper. The static maps, lists and executors are
 * global. Each executor has one thread, so its tasks run one at a time in submission order.
 */
package com.lorritix.piano.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.WindowManager;

import com.lorritix.piano.api.RecordFileUploader;
import com.lorritix.piano.chat.DemoHXSDKHelper;
import com.lorritix.piano.database.BookDao;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.database.StaffDao;
import com.lorritix.piano.model.SettingsBean;
import com.lorritix.piano.musicxml.Stave;
import com.lorritix.piano.transfer.ZipUtils;
import com.lorritix.pianostave.natives.PianoNatives;
import com.lorritix.violinstave.R;
import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PianoApp extends FrontiaApplication {

	public static String dataDir;
	public static String externalFilesDir;
	public static PianoApp instance = null;
	public static HashMap mapsByKey = new HashMap();
	public static HashMap mapsByName = new HashMap();
	public static ArrayList pendingList = new ArrayList();
	public static Resources resources;
	public static HashMap<String, SettingsBean> stateMap = new HashMap<String, SettingsBean>();
	public static HashMap<String, RecordFileUploader> cacheMap = new HashMap<String, RecordFileUploader>();
	
	public static String deviceId = "";

	/**
	 * A network that is still connecting counts as available. Only a missing or disconnected
	 * active network gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		// 获取手机所有连接管理对象
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取网络连接管理的对象
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnectedOrConnecting()) {
			return false;
		}
		return true;
	}
    public static DemoHXSDKHelper chatHelper = new DemoHXSDKHelper();
	/**
	 * True when PreferenceStore holds a non-empty token.
	 */
	public static boolean hasAccountToken() {
		boolean has = false;
		if (!TextUtils.isEmpty(PreferenceStore.getInstance().getToken()))
			has = true;
		return has;
	}
	
	public Map getContactList() {
		return chatHelper.getContactList();
	}
	
	public String getHXId() {
		return chatHelper.getHXId();
	}
	
	/**
	 * Null until onCreate runs.
	 */
	public static PianoApp getInstance() {

		return instance;
	}

	public static int screenHeight = 0;
	public static int screenWidth = 0;

	public static boolean debugMode = false;

	public static boolean firstLaunch = false;
	
	public static ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
	public static ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
	public static ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Reads the integer UMENG_CHANNEL entry from the application meta-data. Bundle.getInt gives 0
	 * when the key is absent, and 0 is also returned when the package lookup fails.
	 */
	private int getUmengChannel() {
		ApplicationInfo appInfo;
		Bundle metaData; 

		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

			metaData = appInfo.metaData;
			return metaData.getInt("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so the later startup steps and other classes can reach the instance.
		instance = this;
		
		PianoApp.dataDir = PreferenceStore.getInstance().getBookPath();
		externalFilesDir = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/files/";
		// When the saved book path is the external storage root itself, books go to the app's own
		// files directory instead. dataDir is used as a path prefix, so it must end with a slash,
		// as externalFilesDir does.
		if (Environment.getExternalStorageDirectory().getPath().equals(PianoApp.dataDir)) {
			PianoApp.dataDir = externalFilesDir;
		}
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenHeight = wm.getDefaultDisplay().getHeight();
		screenWidth = wm.getDefaultDisplay().getWidth();
		// Must come before any use of AppConstants, whose static initializer reads this field.
		resources = getResources();

		// Computed once and kept for the paths built below and for other classes; DeviceInfo also
		// saves it.
		deviceId = DeviceInfo.getInstance(instance).getDeviceId();

		// initialize Stave Model
		new Stave(this);
		
		PianoNatives.Key = PianoNatives.getKey();
		PianoNatives.Iv = PianoNatives.getIv();
		AppConstants.md5Key = PianoNatives.getMD5Key();
		
		String umengCh = getUmengChannel() + "";
		// A channel of 0 means none is configured, so the resource market id is used. A channel of
		// 1005 would make marketId "1005".
		AppConstants.marketId = umengCh.equals("0") ? resources.getString(R.string.market_id) : umengCh;
		
		// import the bundled default book and unpack its files
		if (PreferenceStore.getInstance().isStartState()) {
			// Registers book 2 for this device and loads its staff entries from the bundled 2.txt.
			// It then copies 2.zip out of the assets and unpacks it into dataDir/deviceId/2.
			BookDao bookDao = new BookDao();
			bookDao.addDefaultBook(deviceId, 2);
			bookDao.close();
			InputStream inputStream = this.getClass().getResourceAsStream(
					"/assets/2.txt");
			StaffDao staffDao = new StaffDao();
			staffDao.importStaffs(deviceId, inputStream);
			staffDao.close();
			
			// Creates the per-device folder that the unzip target sits inside.
			File f = new File(PianoApp.dataDir + deviceId + "/");
			if(!f.exists()){
				f.mkdirs();
			}
			
			File bookFile = new File(PianoApp.dataDir  + "2.zip");
			InputStream bookStream = this.getClass().getResourceAsStream(
					"/assets/2.zip");
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(bookFile);
				int length = 0;
				byte[] buffer = new byte[1024*8];
				// read returns -1 at the end of the stream, which ends the 8 KB chunked copy.
				while((length = bookStream.read(buffer)) > 0)
					fos.write(buffer,0,length);
				fos.close();
				bookStream.close();
				
				// The temporary zip is deleted only after a successful unzip; if unzipping throws,
				// the zip stays in dataDir.
				ZipUtils.unzip(bookFile, PianoApp.dataDir + deviceId + "/2");
				bookFile.delete();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the streams when an exception skipped the closes above.
				try {
					if (fos != null)
						fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (bookStream != null)
						bookStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Map SDK and chat setup run after the first-start import, on every launch.
		SDKInitializer.initialize(this);
        chatHelper.onInit(this);
	}
}
