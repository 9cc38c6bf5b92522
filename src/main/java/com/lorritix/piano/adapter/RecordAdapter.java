/*
 * Backs the record list: each row shows one DownloadInfo with a title, date, duration and upload
 * wheel, and gets listeners that start uploads, cancel them or open details. Upload state is
 * shared through static PianoApp collections. mapsByKey flags a path "1" while a save or upload is
 * in progress, stateMap holds queued SettingsBean entries whose level drives the wheel, and
 * pendingList and cacheMap track names by file name. saveRecord feeds an UploadQueue that reports
 * through handler, and updateDownloadProgress redraws the visible row for
 * UploadQueue.currentFilePath. uploadRecord and uploadFile send files directly and report through
 * RecordUploadCallback or UploadCallback.
 */
package com.lorritix.piano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorritix.piano.app.DownloadInfo;
import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.api.RecordFileUploader;
import com.lorritix.piano.api.RecordAmrUploader;
import com.lorritix.piano.jsbridge.FileCallback;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.dialog.LoadingDialog;
import com.lorritix.piano.model.SettingsBean;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.transfer.UploadQueue;
import com.lorritix.piano.views.ProgressWheel;
import com.lorritix.violinstave.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class RecordAdapter extends BaseAdapter {

	Context context;
	List records;
	MediaPlayer mediaPlayer;
	ImageView startImage;
	ImageView playImage;
	/**
	 * Static, so every listener and the completion listener share one value; -1 means no row is
	 * playing.
	 */
	public static int playingPosition = -1;
	public static boolean playbackFinished = false;
	/**
	 * Keyed by getFileName of a record's path. Each value is an ArrayList whose index 3 holds a
	 * type code from "0" to "3"; indexes 1, 2, 4, 6 and 7 feed saveRecord.
	 */
	HashMap infoMap;
	private UploadQueue fileScanner;
	private boolean active = true;
	/**
	 * UploadCallback sets this to false after a successful upload.
	 */
	Boolean busy;
	private ListView listView;
	private ImageLoader imageLoader;
	private LoadingDialog userCallback;
	/**
	 * ItemClickListener passes this to ContinueDialog; whatever the dialog reports, it opens the
	 * settings screen.
	 */
	FileCallback actionListener = new SettingsClickListener(this);

	Handler handler = new UploadProgressHandler(this);

	/**
	 * Supplied by the owner. UploadCallback sends message 2 to it after a successful upload.
	 */
	Handler dataHandler;

	public RecordAdapter(Context context, ListView listView, List records,
			MediaPlayer mediaPlayer, LoadingDialog userCallback,
			HashMap infoMap, Boolean busy, Handler dataHandler) {
		super();
		this.context = context;
		this.records = records;
		this.mediaPlayer = mediaPlayer;
		this.listView = listView;
		this.infoMap = infoMap;
		this.dataHandler = dataHandler;
		this.busy = busy;
		// The constructor starts one UploadQueue immediately. Each later call to saveRecord
		// replaces fileScanner with a new, started queue.
		fileScanner = new UploadQueue();
		fileScanner.setHandler(handler);
		fileScanner.start();
		imageLoader = new ImageLoader(context);
		imageLoader.setSizeFromResource(R.drawable.uploadmedia_bg);
		this.userCallback = userCallback;

	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a record, so callers index records directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Hashes the whole file in 1024-byte chunks and returns the digest as lowercase hex,
	 * left-padded with zeros to 32 characters; a 31-digit hex value gets one leading "0". Returns
	 * null if the path is not a regular file or if any read or digest step throws.
	 */
	public static String fileMd5(File inputFile) {

		String md5 = null;

		if (inputFile.isFile()) {
			MessageDigest digest;
			FileInputStream in;
			byte buffer[] = new byte[1024];
			int len;

			try {
				digest = MessageDigest.getInstance("");

				in = new FileInputStream(inputFile);
				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, len);
				}
				in.close();
				// Signum 1 makes the digest read as a positive number, so a set high bit does not
				// produce a minus sign.
				BigInteger bigInt = new BigInteger(1, digest.digest());
				md5 = bigInt.toString(16);

				while (md5.length() < 32) {
					md5 = "0" + md5;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return md5;

	}

	/**
	 * Finds the record whose file name equals UploadQueue.currentFilePath and redraws that row's
	 * wheel only if the row is on screen. A row scrolled out of view is skipped; getView sets its
	 * wheel from stateMap when the row is drawn again.
	 */
	final void updateDownloadProgress() {
		for (int i = 0; i < records.size(); i++) {
			if (getFileName(((DownloadInfo) records.get(i)).getUrl()).equals(
					UploadQueue.currentFilePath)) {
				int firstPos = listView.getFirstVisiblePosition();
				int lastPos = listView.getLastVisiblePosition();

				if (i < firstPos || i > lastPos) {
					return;
				}
				// Child views are numbered from the first visible row, so record 12 with first
				// visible row 10 is child 2.
				View convertViews = listView.getChildAt(i - firstPos);

				ProgressWheel wheel = (ProgressWheel) convertViews
						.findViewById(R.id.updata_teacher);
				wheel.setText("");
				wheel.setTextColor(context.getResources().getColor(
						R.color.upbackgoround));
				wheel.setVisibility(View.VISIBLE);
				// A level of 0 leaves the progress untouched. Any other level is scaled by 36/10,
				// so 50 sets 180 and 100 sets 360.
				if (PianoApp.stateMap.get(UploadQueue.currentFilePath)
						.getLevel() != 0)
					wheel.setProgress(PianoApp.stateMap
							.get(UploadQueue.currentFilePath).getLevel() * 36 / 10);

				// A negative level ends the upload: the path's flag returns to "0" and the name
				// leaves pendingList. If cacheMap holds an entry for the name, this happens only
				// once isUploadReady is true.
				if (PianoApp.stateMap.get(UploadQueue.currentFilePath)
						.getLevel() < 0) {
					if (PianoApp.cacheMap.get(getFileName(((DownloadInfo) records
							.get(i)).getUrl())) != null) {
						if (PianoApp.cacheMap
								.get(getFileName(((DownloadInfo) records.get(i))
										.getUrl())).isUploadReady()) {
							wheel.setVisibility(View.INVISIBLE);
							wheel.setProgress(0);
							PianoApp.mapsByKey.put(
									((DownloadInfo) records.get(i)).getUrl(),
									"" + 0);
							PianoApp.cacheMap
									.remove(getFileName(((DownloadInfo) records
											.get(i)).getUrl()));
							for (int j = 0; j < PianoApp.pendingList.size(); j++) {
								if (PianoApp.pendingList
										.get(j)
										.equals(getFileName(((DownloadInfo) records
												.get(i)).getUrl())))
									PianoApp.pendingList.remove(j);
							}
						}
					} else {
						PianoApp.mapsByKey.put(
								((DownloadInfo) records.get(i)).getUrl(), "" + 0);
						wheel.setVisibility(View.INVISIBLE);
						wheel.setProgress(0);
						for (int j = 0; j < PianoApp.pendingList.size(); j++) {
							if (PianoApp.pendingList.get(j).equals(
									getFileName(((DownloadInfo) records.get(i))
											.getUrl())))
								PianoApp.pendingList.remove(j);
						}
					}
				}

			}
		}
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is ignored, so the listeners below
		// always belong to this position.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.myrecord_listview_item, null);
		ImageView itemRecIV_one = (ImageView) convertView
				.findViewById(R.id.imageView1);
		TextView itemTitle = (TextView) convertView.findViewById(R.id.title);
		TextView itemDate = (TextView) convertView.findViewById(R.id.time);
		TextView itemDuration = (TextView) convertView
				.findViewById(R.id.timelong);
		ProgressWheel itemShare = (ProgressWheel) convertView
				.findViewById(R.id.updata_teacher);

		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		if (((DownloadInfo) records.get(position)).getFilePath() != null) {
			imageLoader.display(
					((DownloadInfo) records.get(position)).getFilePath(), icon);
		}
		File file = new File(((DownloadInfo) records.get(position)).getUrl());
		itemDate.setText("" + DateUtils.formatDate(((DownloadInfo) records.get(position))
				.getDownloadedSize()));

		// Trailing characters are dropped only from names longer than 13 characters: 13 for codes
		// "1", "2" and "3", and 14 for code "0". A 20-character name with code "0" shows its first
		// 6 characters.
		if (infoMap
				.get(getFileName(((DownloadInfo) records.get(position)).getUrl())) != null) {
			ArrayList record = new ArrayList();
			record = (ArrayList) infoMap
					.get(getFileName(((DownloadInfo) records.get(position))
							.getUrl()));
			String name = getFileName(((DownloadInfo) records.get(position))
					.getUrl());

			itemTitle
					.setText(name.length() > 13
							&& (((String) record.get(3)).equals("1") || ((String) record
									.get(3)).equals("2")) ? name.substring(0,
							name.length() - 13)
							: name.length() > 13
									&& ((String) record.get(3)).equals("0") ? name
									.substring(0, name.length() - 14)
									: name.length() > 13
											&& ((String) record.get(3))
													.equals("3") ? name
											.substring(0, name.length() - 13)
											: name);

			// Codes "0" and "1" get the music background and codes "2" and "3" the video
			// background. Any other code leaves the image as inflated.
			if (((String) record.get(3)).equals("0")
					|| ((String) record.get(3)).equals("1")) {
				itemRecIV_one.setVisibility(View.VISIBLE);
				itemRecIV_one.setImageResource(R.drawable.upload_musicbg);

			} else if (((String) record.get(3)).equals("2")
					|| ((String) record.get(3)).equals("3")) {
				itemRecIV_one.setVisibility(View.VISIBLE);
				itemRecIV_one.setImageResource(R.drawable.upload_videobg);

			}

		}

		// The wheel is set only when stateMap has an entry for this file name. The raw level is
		// used here, without the 36/10 scaling in updateDownloadProgress.
		if (PianoApp.stateMap != null && PianoApp.stateMap.size() > 0)
			if (PianoApp.stateMap
					.get(getFileName(((DownloadInfo) records.get(position))
							.getUrl())) != null) {
				itemShare
						.setProgress(PianoApp.stateMap.get(
								getFileName(((DownloadInfo) records
										.get(position)).getUrl())).getLevel());

			}

		if (infoMap
				.get(getFileName(((DownloadInfo) records.get(position)).getUrl())) != null) {
			ArrayList record = new ArrayList();
			record = (ArrayList) infoMap
					.get(getFileName(((DownloadInfo) records.get(position))
							.getUrl()));
			// A non-empty duration at index 6 is shown as stored, and an empty one falls back to
			// computing it from the size. A list shorter than 7 leaves the duration text as
			// inflated.
			if (record.size() >= 7) {
				if (record.get(6) != null
						&& !((String) record.get(6)).equals("")) {
					itemDuration.setText("" + (String) record.get(6));
				} else {
					long downloadedSize = ((DownloadInfo) records.get(position))
							.getTotalSize();
					// The duration is derived from getTotalSize, where size/14*10/1000 gives whole
					// seconds: 140000 gives 100 seconds, shown as "00:01:40". The size is cast to
					// int first, so values above Integer.MAX_VALUE wrap.
					int second = (int) downloadedSize / 14 * 10
							/ (int) 1000
							% 60;
					int minite = (int) downloadedSize / 14 * 10 / 1000 / 60 % 60;
					int hour = (int) downloadedSize / 14 * 10 / 1000 / 3600;
					String hh = hour < 10 ? "0" + hour : hour + "";

					String ms = minite < 10 ? "0" + minite : minite + "";

					String ss = second < 10 ? "0" + second : second + "";
					itemDuration.setText("" + hh + ":" + ms + ":" + ss);
				}
			}

		}

		else {
			long downloadedSize = ((DownloadInfo) records.get(position))
					.getTotalSize();
			int second = (int) downloadedSize / 14 * 10 / (int) 1000 % 60;
			int minite = (int) downloadedSize / 14 * 10 / 1000 / 60 % 60;
			int hour = (int) downloadedSize / 14 * 10 / 1000 / 3600;
			String hh = hour < 10 ? "0" + hour : hour + "";

			String ms = minite < 10 ? "0" + minite : minite + "";

			String ss = second < 10 ? "0" + second : second + "";
			itemDuration.setText("" + hh + ":" + ms + ":" + ss);
		}

		// The wheel turns gray and visible only while some upload is current and this record's
		// path is flagged "1". Every other case uses red.
		if (UploadQueue.currentFilePath != null) {
			if (PianoApp.mapsByKey
					.containsKey(((DownloadInfo) records.get(position)).getUrl())) {
				if ((PianoApp.mapsByKey.get(((DownloadInfo) records
						.get(position)).getUrl())).equals("1")) {
					itemShare.setText("");
					itemShare.setTextColor(context.getResources().getColor(
							R.color.thin_gray2));
					itemShare.setVisibility(View.VISIBLE);
				} else {
					itemShare.setText("");
					itemShare.setTextColor(context.getResources().getColor(
							R.color.main_red));
				}
			} else {

				itemShare.setText("");
				itemShare.setTextColor(context.getResources().getColor(
						R.color.main_red));
			}
		} else {
			itemShare.setText("");
			itemShare.setTextColor(context.getResources().getColor(
					R.color.main_red));
		}

		itemShare.setOnClickListener(new ItemClickListener(this, position,
				itemShare, file));

		// The completion listener is installed again for every row drawn; each instance only
		// touches the shared images and flag.
		mediaPlayer
				.setOnCompletionListener(new PlaybackCompletionListener(this));

		convertView.setOnClickListener(new DetailClickListener(this, position));
		convertView.setOnLongClickListener(new ItemLongClickListener(this, position, file));
		return convertView;
	}

	/**
	 * Returns the text between the last "/" and the last ".", so "/sdcard/rec/take1.mp4" gives
	 * "take1". Returns null if either character is missing.
	 */
	public String getFileName(String url1) {

		int start = url1.lastIndexOf("/");
		int end = url1.lastIndexOf(".");
		if (start != -1 && end != -1) {
			return url1.substring(start + 1, end);
		} else {
			return null;
		}

	}

	/**
	 * record supplies both the upload body and the name; the name loses its last 13 characters
	 * when it is longer than 13. Exceptions from upload are caught without action, so results
	 * arrive only through RecordUploadCallback.
	 */
	final void uploadRecord(Context context, File record, File file, int type,
			ArrayList list, ProgressWheel wheel, int position, String path) {
		RecordFileUploader uploader = new RecordFileUploader();
		uploader.setCallback(new RecordUploadCallback(this, context, record, wheel, type, file,
				list));

		try {
			String name = getFileName(record.getPath());

			if (name.length() > 13) {
				name = name.substring(0, name.length() - 13);
			}

			uploader.upload(PreferenceStore.getInstance().getAccountId(),
					PreferenceStore.getInstance().getToken(),
					PianoApp.deviceId, 2, record, name, path, "1", "");
		} catch (Exception localException) {
		}

	}

	/**
	 * Queues a record instead of sending it. It builds a SettingsBean from the account, the token
	 * and the metadata list, stores it in stateMap under the file name, appends the name to
	 * pendingList and starts a new UploadQueue. Index 4 must parse as an int; otherwise
	 * NumberFormatException is thrown before anything is queued.
	 */
	final void saveRecord(File file, ArrayList list, String path, String date) {
		SettingsBean records = new SettingsBean();
		records.setImageUrl(PreferenceStore.getInstance().getAccountId());
		records.setSubtitle(PreferenceStore.getInstance().getToken());
		records.setNote((String) list.get(1));
		records.setSummary("" + (String) list.get(6));
		records.setTitle(file.getPath());
		records.setAuthor(path);
		records.setTag("" + (String) list.get(7));
		records.setLinkUrl(PianoApp.deviceId);
		records.setEnabled(false);
		String name = getFileName(file.getPath());
		if (name.length() > 13
				&& (((String) list.get(3)).equals("1") || ((String) list.get(3))
						.equals("2"))
				&& (date.equals(1) || date.equals(2))) {

			name = name.substring(0, name.length() - 13);
		}
		records.setCode(name);
		records.setExtra((String) list.get(2));
		records.setDate(date);
		records.setCount(Integer.parseInt((String) list.get(4)));
		PianoApp.stateMap.put(getFileName(file.getPath()), records);
		PianoApp.pendingList.add(getFileName(file.getPath()));
		UploadQueue.uploadEnabled = true;
		fileScanner = new UploadQueue();
		fileScanner.setHandler(handler);
		fileScanner.start();
	}

	/**
	 * A null or empty date becomes the current time in seconds. A FileNotFoundException from the
	 * uploader is printed, and the method returns.
	 */
	final void uploadFile(String accountId, String deviceId, String token,
			File file, String md5, String name, ProgressWheel iconItemImage,
			int position, int count, String date) {
		if (date == null || date.equals("")) {
			date = Calendar.getInstance().getTimeInMillis() / 1000 + "";
		}
		RecordAmrUploader uploader = new RecordAmrUploader();
		uploader.setCallback(new UploadCallback(this, file, iconItemImage,
				count, name, position));

		try {
			uploader.upload(accountId, deviceId, token, file, md5, name, date);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

}
