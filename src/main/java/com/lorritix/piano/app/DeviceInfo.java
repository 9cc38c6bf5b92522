/*
 * Collects device and app facts: model, OS and SDK versions, manufacturer, the installed version
 * name and code, and a persistent device identifier. getInstance keeps one shared instance. The
 * constructor looks up the telephony service and this package's info once. getDeviceId caches its
 * result in PreferenceStore, so the derivation runs only until a value has been saved.
 */
package com.lorritix.piano.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lorritix.piano.database.PreferenceStore;

import java.util.UUID;

public class DeviceInfo {

	private Context context;
	private static DeviceInfo instance;
	private TelephonyManager telephonyManager;
	private PackageManager packageManager;
	private PackageInfo packageInfo;

	public DeviceInfo(Context c) {
		context = c;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		packageManager = context.getPackageManager();
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first Context passed is kept; later calls ignore their argument.
	 */
	public static DeviceInfo getInstance(Context c) {
		if (instance == null)
			instance = new DeviceInfo(c);
		return instance;
	}

	public String getModel() {
		return android.os.Build.MODEL;
	}

	public String getClientType() {
		return "1";
	}

	public String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public String getDevice() {
		return android.os.Build.DEVICE;
	}

	/**
	 * Sources are tried in order: the saved id, then the telephony id, then a UUID built from
	 * ANDROID_ID, the telephony id, or at random. Dashes are stripped before the result is saved.
	 */
	public String getDeviceId() {

		String deviceId = PreferenceStore.getInstance().getUuid();

		if (deviceId == null) {
			deviceId = telephonyManager.getDeviceId();
			UUID uuid = UUID.randomUUID();

			try {
				// An all-digit id equal to zero, such as "000000000000000", becomes a random UUID.
				// A non-numeric id, a null, or digits beyond int range throws here; the exception
				// is ignored and the id stays as it was.
				if(Integer.parseInt(deviceId) == 0)
					deviceId = uuid.toString();
			} catch (Exception e) {

			}

			if (deviceId == null || "".equals(deviceId)) {

				String androidId = Settings.Secure.getString(
						context.getContentResolver(), Settings.Secure.ANDROID_ID);
				try {
					UUID deviceUuid = null;
					if (androidId != null) {
						// nameUUIDFromBytes gives the same UUID for the same ANDROID_ID, so this
						// fallback yields a repeatable id.
						deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
					} else if (telephonyManager.getDeviceId() != null) {
						deviceUuid = UUID.nameUUIDFromBytes(telephonyManager.getDeviceId().getBytes("utf8"));
					} else {
						deviceUuid = UUID.randomUUID();
					}

					if (deviceUuid == null || "".equals(deviceUuid.toString()))
						deviceUuid = UUID.randomUUID();

					deviceId = deviceUuid.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// A UUID such as 123e4567-e89b-12d3-a456-426614174000 is saved as 32 hex characters
			// with no dashes.
			deviceId = deviceId.replace("-", "");
			PreferenceStore.getInstance().setUuid(deviceId);
		}

		return deviceId;

	}

	public String getVersionName() {
		return packageInfo.versionName;
	}

	public String getVersionCode() {
		return packageInfo.versionCode + "";
	}

	public String getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT+"";
	}

	public String getManufacturer() {
		return android.os.Build.MANUFACTURER;
	}
}
