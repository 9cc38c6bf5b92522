/*
 * Persists user, account, teacher, location, download and recording settings as key-value pairs in
 * one private SharedPreferences file named after the package. A lazily created single instance
 * holds the preferences. Every setter opens an editor, writes one key and calls commit, which
 * writes synchronously before returning, and every getter reads its key with a fixed default. Most
 * clear methods write the getter's default back (such as "--" or ""), so a cleared value reads the
 * same as one never set; passing null instead removes the key. Downloading books are flattened to
 * comma-joined strings in a string set, and resetAccountId also sets the DownloadManager's paused
 * flag.
 */
package com.lorritix.piano.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.download.DownloadManager;
import com.lorritix.piano.download.DownloadTask;
import com.lorritix.piano.model.Book;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 应用关键参数存储
 */
public class PreferenceStore {

	private static PreferenceStore instance = null;
	private SharedPreferences preferences;
	private String packageName = "";
	private Context context = null;

	/**
	 * PianoApp.getInstance() must already return the application context, so the store can only be
	 * built after the application object exists; the preference file name equals the package name.
	 */
	private PreferenceStore() {
		context = PianoApp.getInstance();
		packageName = context.getPackageName();
		preferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
	}

	/**
	 * Builds the store on the first call and returns the same object afterwards.
	 */
	public static PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		return instance;
	}

	/**
	 * commit blocks until the value is written, so a caller on the UI thread waits for the disk
	 * write.
	 */
	public void setToken(String token) {
		Editor editor = preferences.edit();
		editor.putString("token", token);
		editor.commit();
	}

	/**
	 * Returns an empty string, not null, when no token was stored or after clearToken.
	 */
	public String getToken() {
		return preferences.getString("token", "");
	}

	/**
	 * Overwrites with an empty string instead of removing the key, matching the getter's default.
	 */
	public void clearToken() {
		Editor editor = preferences.edit();
		editor.putString("token", "");
		editor.commit();
	}

	public void setUserName(String userName) {
		Editor editor = preferences.edit();
		editor.putString("userName", userName);
		editor.commit();
	}

	/**
	 * "--" is the placeholder default, and clearUserName writes the same placeholder, so a cleared
	 * name cannot be told apart from one never set.
	 */
	public String getUserName() {
		return preferences.getString("userName", "--");
	}

	public void clearUserName() {
		Editor editor = preferences.edit();
		editor.putString("userName", "--");
		editor.commit();
	}

	public String getPermissions() {
		return preferences.getString("permissions", "");
	}

	public void setPermissions(String permissions) {
		Editor editor = preferences.edit();
		editor.putString("permissions", permissions);
		editor.commit();
	}

	public void setAccountName(String accountName) {
		Editor editor = preferences.edit();
		editor.putString("accountName", accountName);
		editor.commit();
	}

	public void setUserState(String userState) {
		Editor editor = preferences.edit();
		editor.putString("userState", userState);
		editor.commit();
	}

	public String getUserState() {
		return preferences.getString("userState", "--");
	}

	public void clearUserState() {
		Editor editor = preferences.edit();
		editor.putString("userState", "--");
		editor.commit();
	}

	public void setSinaToken(String sinaToken) {
		Editor editor = preferences.edit();
		editor.putString("sinaToken", sinaToken);
		editor.commit();
	}

	/**
	 * Unlike getToken, this getter defaults to null, so callers must null-check the result.
	 */
	public String getSinaToken() {
		return preferences.getString("sinaToken", null);
	}

	/**
	 * Under the Editor contract, putString with a null value removes the key, so the getter falls
	 * back to its null default.
	 */
	public void clearSinaToken() {
		Editor editor = preferences.edit();
		editor.putString("sinaToken", null);
		editor.commit();
	}

	public void setTencentToken(String tencentToken) {
		Editor editor = preferences.edit();
		editor.putString("tencentToken", tencentToken);
		editor.commit();
	}

	public String getTencentToken() {
		return preferences.getString("tencentToken", null);
	}

	public void clearTencentToken() {
		Editor editor = preferences.edit();
		editor.putString("tencentToken", null);
		editor.commit();
	}

	public void setTencentOpenId(String tencentOpenId) {
		Editor editor = preferences.edit();
		editor.putString("tencentOpenId", tencentOpenId);
		editor.commit();
	}

	public String getTencentOpenId() {
		return preferences.getString("tencentOpenId", null);
	}

	public void clearTencentOpenId() {
		Editor editor = preferences.edit();
		editor.putString("tencentOpenId", null);
		editor.commit();
	}

	public void setTencentClientId(String tencentClientId) {
		Editor editor = preferences.edit();
		editor.putString("tencentClientId", tencentClientId);
		editor.commit();
	}

	public void clearTencentClientId() {
		Editor editor = preferences.edit();
		editor.putString("tencentClientId", null);
		editor.commit();
	}

	/** 网页授权得到的新浪微博用户id */
	public void setUid(String uid) {
		Editor editor = preferences.edit();
		editor.putString("sinaUid", uid);
		editor.commit();
	}

	public void clearUid() {
		// Delegates to setUid(null), which removes the stored uid entry instead of writing a
		// placeholder.
		setUid(null);
	}

	/** 网页授权得到的QQ刷新令牌 */
	public void setRefreshToken(String refreshToken) {
		Editor editor = preferences.edit();
		editor.putString("tencentRefreshToken", refreshToken);
		editor.commit();
	}

	public void clearRefreshToken() {
		// Same as clearUid: the null value removes the refresh token key.
		setRefreshToken(null);
	}

	public void setPhoneNumber(String phoneNumber) {
		Editor editor = preferences.edit();
		editor.putString("phoneNumber", phoneNumber);
		editor.commit();
	}

	/**
	 * phoneNumber, realName, gender, email and address all return "--" when unset.
	 */
	public String getPhoneNumber() {
		return preferences.getString("phoneNumber", "--");
	}

	public void setRealName(String realName) {
		Editor editor = preferences.edit();
		editor.putString("realName", realName);
		editor.commit();
	}

	public String getRealName() {
		return preferences.getString("realName", "--");
	}

	public void setGender(String gender) {
		Editor editor = preferences.edit();
		editor.putString("gender", gender);
		editor.commit();
	}

	public String getGender() {
		return preferences.getString("gender", "--");
	}

	public void setEmail(String email) {
		Editor editor = preferences.edit();
		editor.putString("email", email);
		editor.commit();
	}

	public String getEmail() {
		return preferences.getString("email", "--");
	}

	public void setAddress(String address) {
		Editor editor = preferences.edit();
		editor.putString("address", address);
		editor.commit();
	}

	public String getAddress() {
		return preferences.getString("address", "--");
	}

	public void setGoldBean(String bean) {
		Editor editor = preferences.edit();
		editor.putString("goldBean", bean);
		editor.commit();
	}

	/**
	 * Stored as a string; the default "--" is not a number, so any caller parsing the result must
	 * handle it.
	 */
	public String getGoldBean() {
		return preferences.getString("goldBean", "--");
	}

	public void clearGoldBean() {
		Editor editor = preferences.edit();
		editor.putString("goldBean", "--");
		editor.commit();
	}

	public void setHeadImageUrl(String headImageUrl) {
		Editor editor = preferences.edit();
		editor.putString("headImageUrl", headImageUrl);
		editor.commit();
	}

	/**
	 * The default "--" is not a URL, so code loading the image has to check for it first.
	 */
	public String getHeadImageUrl() {
		return preferences.getString("headImageUrl", "--");
	}

	public void clearHeadImageUrl() {
		Editor editor = preferences.edit();
		editor.putString("headImageUrl", "--");
		editor.commit();
	}

	/**
	 * The key spelling teachetName is the one existing stored data uses; changing the key in
	 * either method would orphan saved values.
	 */
	public void setTeachetName(String teachetName) {
		Editor editor = preferences.edit();
		editor.putString("teachetName", teachetName);
		editor.commit();
	}

	public String getTeachetName() {
		return preferences.getString("teachetName", "--");
	}

	public void clearTeachetName() {
		Editor editor = preferences.edit();
		editor.putString("teachetName", "--");
		editor.commit();
	}

	public void setTeachetImageUrl(String teachetImageUrl) {
		Editor editor = preferences.edit();
		editor.putString("teachetImageUrl", teachetImageUrl);
		editor.commit();
	}

	public String getTeachetImageUrl() {
		return preferences.getString("teachetImageUrl", "--");
	}

	public void clearTeachetImageUrl() {
		Editor editor = preferences.edit();
		editor.putString("teachetImageUrl", "--");
		editor.commit();
	}

	public void setFirstLoginVer(String ver) {
		Editor editor = preferences.edit();
		editor.putString("firstLoginVer", ver);
		editor.commit();
	}

	public String getFirstLoginVer() {
		return preferences.getString("firstLoginVer", "");
	}

	/**
	 * The key is lowercase "accountid"; setAccountId, getAccountId and resetAccountId must keep
	 * the same spelling.
	 */
	public void setAccountId(String accountId) {
		Editor editor = preferences.edit();
		editor.putString("accountid", accountId);
		editor.commit();
	}

	public String getAccountId() {
		// Defaults to "1", the same value resetAccountId writes, so a reset account and a
		// never-set one read identically.
		return preferences.getString("accountid", "1");
	}

	// 帐号类型："1"为游客帐号，绑定或注销后清空
	public void setAccountType(String accountType) {
		Editor editor = preferences.edit();
		editor.putString("accountType", accountType);
		editor.commit();
	}

	public String getAccountType() {
		return preferences.getString("accountType", "");
	}

	public void resetAccountId() {
		// The shared DownloadManager's paused flag is raised before the account id goes back to
		// "1", so it is already set when the id changes.
		DownloadManager.getInstance().paused = true;
		Editor editor = preferences.edit();
		editor.putString("accountid", "1");
		editor.commit();
	}

	public void setLongitude(String value) {
		Editor editor = preferences.edit();
		editor.putString("longitude", value);
		editor.commit();
	}

	public String getLongitude() {
		// Coordinates are kept as strings with "0" as the default, so a caller parsing them gets
		// zero when no location was saved.
		return preferences.getString("longitude", "0");
	}

	public void setLatitude(String value) {
		Editor editor = preferences.edit();
		editor.putString("latitude", value);
		editor.commit();
	}

	public String getLatitude() {
		return preferences.getString("latitude", "0");
	}

	// 获取TimeStamp
	public long getTimeStamp() {
		// When nothing is stored, the default is the current Unix time in seconds (milliseconds
		// divided by 1000, e.g. 5000 ms gives 5), so the result changes on every call.
		return preferences.getLong("TimeStamp", System.currentTimeMillis() / 1000);
	}

	// 存储PageTimeStamp
	public void setPageTimeStamp(long value) {
		Editor editor = preferences.edit();
		editor.putLong("PageTimeStamp", value);
		editor.commit();
	}

	// 获取PageTimeStamp
	public long getPageTimeStamp() {
		return preferences.getLong("PageTimeStamp", 0);
	}

	// 存储CacheHot
	public void setCacheHot(int value) {
		// Stored with putInt, so it must be read with getInt; reading a key with a getter of
		// another type throws ClassCastException.
		Editor editor = preferences.edit();
		editor.putInt("CacheHot", value);
		editor.commit();
	}

	// 获取CacheHot
	public int getCacheHot() {
		return preferences.getInt("CacheHot", 0);
	}

	// 获取hxService
	public String getHxService() {
		return preferences.getString("hxService", "");
	}

	// 存储hxService
	public void setHxService(String value) {
		Editor editor = preferences.edit();
		editor.putString("hxService", value);
		editor.commit();
	}

	public void setIsTeacher(String value) {
		Editor editor = preferences.edit();
		editor.putString("IsTeacher", value);
		editor.commit();
	}

	public String getIsTeacher() {
		// The key is capitalized "IsTeacher", and the default and clear value are both the empty
		// string.
		return preferences.getString("IsTeacher", "");
	}

	public void clearIsTeacher() {
		Editor editor = preferences.edit();
		editor.putString("IsTeacher", "");
		editor.commit();
	}

	public void setHotCity(String value) {
		Editor editor = preferences.edit();
		editor.putString("hotCity", value);
		editor.commit();
	}

	public String getHotCity() {
		return preferences.getString("hotCity", "");
	}

	public void setHotPosition(String value) {
		Editor editor = preferences.edit();
		editor.putString("hotPosition", value);
		editor.commit();
	}

	// 获取VideoId
	public String getVideoId() {
		// Defaults to the text "0" when no video id was saved.
		return preferences.getString("videoId", "0");
	}

	// 存储VideoId
	public void setVideoId(String value) {
		Editor editor = preferences.edit();
		editor.putString("videoId", value);
		editor.commit();
	}

	public String getHotPosition() {
		return preferences.getString("hotPosition", "");
	}

	// 获取视频老师ID
	public String getTeachetVideoAccountId() {
		return preferences.getString("teachetVideoAccountId", "--");
	}

	// 存储视频老师ID
	public void setTeachetVideoAccountId(String value) {
		Editor editor = preferences.edit();
		editor.putString("teachetVideoAccountId", value);
		editor.commit();
	}

	public void clearTeachetVideoAccountId() {
		Editor editor = preferences.edit();
		editor.putString("teachetVideoAccountId", "--");
		editor.commit();
	}

	// 获取视频老师姓名
	public String getTeachetVideoName() {
		return preferences.getString("teachetVideoName", "--");
	}

	// 存储视频老师姓名
	public void setTeachetVideoName(String value) {
		Editor editor = preferences.edit();
		editor.putString("teachetVideoName", value);
		editor.commit();
	}

	public void clearTeachetVideoName() {
		Editor editor = preferences.edit();
		editor.putString("teachetVideoName", "--");
		editor.commit();
	}

	/**
	 * Writes teachetVideoSelectAccountId, a key separate from teachetSelectAccountId and
	 * teachetVideoAccountId, which have their own clear methods.
	 */
	public void clearTeachetVideoSelectAccountId() {
		Editor editor = preferences.edit();
		editor.putString("teachetVideoSelectAccountId", "--");
		editor.commit();
	}

	// 获取选中的老师ID
	public String getTeachetSelectAccountId() {
		return preferences.getString("teachetSelectAccountId", "--");
	}

	// 存储选中的老师ID
	public void setTeachetSelectAccountId(String value) {
		Editor editor = preferences.edit();
		editor.putString("teachetSelectAccountId", value);
		editor.commit();
	}

	public void clearTeachetSelectAccountId() {
		Editor editor = preferences.edit();
		editor.putString("teachetSelectAccountId", "--");
		editor.commit();
	}

	// 获取老师ID
	public String getTeachetAccountId() {
		return preferences.getString("teachetAccountId", "--");
	}

	// 存储老师ID
	public void setTeachetAccountId(String value) {
		Editor editor = preferences.edit();
		editor.putString("teachetAccountId", value);
		editor.commit();
	}

	public void clearTeachetAccountId() {
		Editor editor = preferences.edit();
		editor.putString("teachetAccountId", "--");
		editor.commit();
	}

	// 获取视频老师头像
	public String getTeachetVideoImageUrl() {
		return preferences.getString("teachetVideoImageUrl", "--");
	}

	public void setTeachetVideoImageUrl(String value) {
		Editor editor = preferences.edit();
		editor.putString("teachetVideoImageUrl", value);
		editor.commit();
	}

	public void clearTeachetVideoImageUrl() {
		Editor editor = preferences.edit();
		editor.putString("teachetVideoImageUrl", "--");
		editor.commit();
	}

	// 获取支付宝账号
	public String getAlipayAccount() {
		return preferences.getString("alipayAccount", "--");
	}

	// 设置支付宝账号
	public void setAlipayAccount(String value) {
		Editor editor = preferences.edit();
		editor.putString("alipayAccount", value);
		editor.commit();
	}

	// 获取支付宝账户名
	public String getAlipayAccountName() {
		return preferences.getString("alipayAccountName", "--");
	}

	// 设置支付宝账户名
	public void setAlipayAccountName(String value) {
		Editor editor = preferences.edit();
		editor.putString("alipayAccountName", value);
		editor.commit();
	}

	// 存储BTStatus
	public void setBtStatus(String btStatus) {
		Editor editor = preferences.edit();
		editor.putString("BTStatus", btStatus);
		editor.commit();
	}

	public String getBtStatus() {
		return preferences.getString("BTStatus", "");
	}

	public void clearBtStatus() {
		Editor editor = preferences.edit();
		editor.putString("BTStatus", "");
		editor.commit();
	}

	// 存储是否正在下载
	public void setIsDowning(String isDowning) {
		Editor editor = preferences.edit();
		editor.putString("isDowning", isDowning);
		editor.commit();
	}

	public String getIsDowning() {
		// The flag is a string whose default is the text "false", so callers compare it with
		// equals instead of reading a boolean.
		return preferences.getString("isDowning", "false");
	}

	// 设置曲谱路径
	public void setBookPath(String bookPath) {
		Editor editor = preferences.edit();
		editor.putString("bookPath", bookPath);
		editor.commit();
	}

	public String getBookPath() {
		// The default is computed on each call from the external storage root, so it follows that
		// path until a bookPath is saved.
		return preferences.getString("bookPath", Environment.getExternalStorageDirectory().getPath());
	}

	public void setUuid(String uuid) {
		Editor editor = preferences.edit();
		editor.putString("uuid", uuid);
		editor.commit();
	}

	public String getUuid() {
		// Returns null until a uuid has been saved.
		return preferences.getString("uuid", null);

	}

	/**
	 * 存储下载中的曲谱信息
	 * 
	 * @param bookIds 每项的下载任务列表
	 */
	public void setDownloadingBooks(Map<String, List<DownloadTask>> bookIds) {
		// Builds a fresh set on each call and replaces the whole downloading_book entry, so books
		// absent from the map are dropped; a null map stores an empty set.
		Editor editor = preferences.edit();
		Set<String> bookId = new HashSet<String>();
		// 存储
		if (bookIds != null) {
			for (Entry<String, List<DownloadTask>> entry : bookIds.entrySet()) {
				// Only entries with a non-empty task list count. For example, bookId 12, staffId
				// 3, bookName Etude, staffName A, bookImg a.png and practiceDate 99 become
				// "12,3,Etude,A,a.png,99". A null field turns into the text "null" through string
				// concatenation, and identical strings collapse in the set.
				if (entry != null && entry.getValue() != null && entry.getValue().size() > 0) {
					// 只存储最后一个
					bookId.add(entry.getValue().get(entry.getValue().size() - 1).taskInfo.bookId + "," + entry.getValue().get(entry.getValue().size() - 1).taskInfo.staffId + "," + entry.getValue().get(entry.getValue().size() - 1).taskInfo.bookName + ","
							+ entry.getValue().get(entry.getValue().size() - 1).taskInfo.staffName + "," + entry.getValue().get(entry.getValue().size() - 1).taskInfo.bookImg + "," + entry.getValue().get(entry.getValue().size() - 1).taskInfo.practiceDate);
				}
			}
		}
		// The set is stored as one value, and the order of the records is not kept.
		editor.putStringSet("downloading_book", bookId);
		editor.commit();
	}

	/**
	 * 获取下载中的曲谱信息
	 */

	public List<Book> getDownloadingBooks() {
		Set<String> downloadingBooks = new HashSet<String>();
		List<Book> bookList = new ArrayList<Book>();

		// The set returned by getStringSet is only read here, by copying it to an array, and is
		// not modified.
		downloadingBooks = preferences.getStringSet("downloading_book", null);
		if (downloadingBooks != null && downloadingBooks.size() > 0) {
			String[] downloadingBooksArray = downloadingBooks.toArray(new String[downloadingBooks.size()]);
			// 将存储的下载中记录分割后新建列表
			for (int i = 0; i < downloadingBooksArray.length; i++) {
				// A split limit of -1 keeps trailing empty fields, so "12,3,Etude,A,a.png," still
				// gives six parts with an empty practiceDate. Without it the last empty field
				// would be dropped.
				String[] s = downloadingBooksArray[i].trim().split(",", -1);
				Book book = new Book();
				int startIndex = 0;
				// Records with any other field count are skipped; for example, a bookName
				// containing a comma yields seven parts, and that book is left out.
				if (s.length == 6) {
					book.bookId = s[startIndex + 0];
					book.staffId = s[startIndex + 1];
					book.bookName = s[startIndex + 2];
					book.staffName = s[startIndex + 3];
					book.bookImg = s[startIndex + 4];
					book.practiceDate = s[startIndex + 5];
					bookList.add(book);
				}
			}
		}
		// Returns an empty list, never null, when nothing is stored; the order follows set
		// iteration, not download order.
		return bookList;
	}

	// 存储是否继续
	public void setWhetherToContinue(String whetherToContinue) {
		Editor editor = preferences.edit();
		editor.putString("whetherToContinue", whetherToContinue);
		editor.commit();
	}

	public String getWhetherToContinue() {
		// Defaults to the text "false", the same value clearWhetherToContinue writes.
		return preferences.getString("whetherToContinue", "false");
	}

	public void clearWhetherToContinue() {
		Editor editor = preferences.edit();
		editor.putString("whetherToContinue", "false");
		editor.commit();
	}

	public void setLoadingUrl(String loadingUrl) {
		Editor editor = preferences.edit();
		// The key is spelled loadingURl, and getLoadingUrl reads the same spelling.
		editor.putString("loadingURl", loadingUrl);
		editor.commit();
	}

	public String getLoadingUrl() {
		return preferences.getString("loadingURl", "");
	}

	public void setTeachway(String teachway) {
		Editor editor = preferences.edit();
		editor.putString("teachway", teachway);
		editor.commit();
	}

	public String getTeachway() {
		return preferences.getString("teachway", "--");
	}

	public void setTeachprice(String teachprice) {
		Editor editor = preferences.edit();
		editor.putString("teachprice", teachprice);
		editor.commit();
	}

	public String getTeachprice() {
		return preferences.getString("teachprice", "--");
	}

	public void setTeachergender(String teachergender) {
		Editor editor = preferences.edit();
		editor.putString("teachergender", teachergender);
		editor.commit();
	}

	public String getTeachergender() {
		return preferences.getString("teachergender", "--");
	}

	public void setTeachexper(String teachexper) {
		Editor editor = preferences.edit();
		editor.putString("teachexper", teachexper);
		editor.commit();
	}

	public String getTeachexper() {
		return preferences.getString("teachexper", "--");
	}

	public void setTeachtype(String teachtype) {
		Editor editor = preferences.edit();
		editor.putString("teachtype", teachtype);
		editor.commit();
	}

	public String getTeachtype() {
		return preferences.getString("teachtype", "--");
	}

	public void setStulevel(String stulevel) {
		Editor editor = preferences.edit();
		editor.putString("stulevel", stulevel);
		editor.commit();
	}

	public String getStulevel() {
		return preferences.getString("stulevel", "--");
	}

	public void setTeachaddress(String teachaddress) {
		Editor editor = preferences.edit();
		editor.putString("teachaddress", teachaddress);
		editor.commit();
	}

	public String getTeachaddress() {
		return preferences.getString("teachaddress", "--");
	}

	public void setTempneed(String tempneed) {
		Editor editor = preferences.edit();
		editor.putString("tempneed", tempneed);
		editor.commit();
	}

	public String getTempneed() {
		return preferences.getString("tempneed", "--");
	}

	public void setOtherneed(String otherneed) {
		Editor editor = preferences.edit();
		editor.putString("otherneed", otherneed);
		editor.commit();
	}

	public String getOtherneed() {
		return preferences.getString("otherneed", "--");
	}

	/**
	 * Recording flags are booleans: recordStart and recordEnd default to false, while startState
	 * defaults to true.
	 */
	public void setRecordStart(boolean recordStart) {
		Editor editor = preferences.edit();
		editor.putBoolean("recordStart", recordStart);
		editor.commit();
	}

	public boolean isRecordStart() {
		return preferences.getBoolean("recordStart", false);
	}

	/**
	 * Order and page timestamps are longs that default to 0 and must be read with getLong.
	 */
	public void setOrderTimeStamp(long value) {
		Editor editor = preferences.edit();
		editor.putLong("OrderTimeStamp", value);
		editor.commit();
	}

	public long getOrderTimeStamp() {
		return preferences.getLong("OrderTimeStamp", 0);
	}

	/**
	 * The temp-prefixed keys are separate from realName, address and the other profile keys, so
	 * writing them leaves the main profile values unchanged.
	 */
	public void setTempRealName(String tempRealName) {
		Editor editor = preferences.edit();
		editor.putString("tempRealName", tempRealName);
		editor.commit();
	}

	public String getTempRealName() {
		return preferences.getString("tempRealName", "--");
	}

	public void setTempAddress(String tempAddress) {
		Editor editor = preferences.edit();
		editor.putString("tempAddress", tempAddress);
		editor.commit();
	}

	public String getTempAddress() {
		return preferences.getString("tempAddress", "--");
	}

	public void setTempGender(String tempGender) {
		Editor editor = preferences.edit();
		editor.putString("tempGender", tempGender);
		editor.commit();
	}

	public void setTempNickName(String tempNickName) {
		Editor editor = preferences.edit();
		editor.putString("tempNickName", tempNickName);
		editor.commit();
	}

	public void setTempEmail(String tempEmail) {
		Editor editor = preferences.edit();
		editor.putString("tempEmail", tempEmail);
		editor.commit();
	}

	public void setStartState(boolean startStates) {
		Editor editor = preferences.edit();
		editor.putBoolean("startState", startStates);
		editor.commit();
	}

	public boolean isStartState() {
		return preferences.getBoolean("startState", true);
	}

	public void setRecordEnd(boolean stopState) {
		Editor editor = preferences.edit();
		editor.putBoolean("recordEnd", stopState);
		editor.commit();
	}

	public boolean isRecordEnd() {
		return preferences.getBoolean("recordEnd", false);
	}
}
