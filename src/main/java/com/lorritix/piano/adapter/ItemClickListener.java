/*
 * Handles a tap on a row's progress wheel, which either starts sending a record or cancels one
 * already flagged as in progress. On mobile data without Wi-Fi it first shows a ContinueDialog,
 * unless the stored preference allows continuing; the dialog's callback is the adapter's
 * actionListener. Starting routes by the infoMap type code: codes "0" and "1" set mapsByKey to "1"
 * and queue the record through saveRecord, codes "2" and "3" set it and call uploadRecord, and
 * records without metadata go to uploadFile. Cancelling resets the flag to "0", removes the file
 * name from PianoApp.pendingList and clears the wheel.
 */
package com.lorritix.piano.adapter;

import android.view.View;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.dialog.ContinueDialog;
import com.lorritix.piano.transfer.NetworkUtil;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.app.DownloadInfo;
import com.lorritix.piano.views.ProgressWheel;
import com.lorritix.violinstave.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

class ItemClickListener implements View.OnClickListener {
	  final RecordAdapter adapter;
	  final int position;
	  final ProgressWheel wheel;
	  final File file;
	  /**
	   * A new dialog is built on each tap that needs the mobile-data prompt.
	   */
	  private ContinueDialog dialog;

	ItemClickListener(RecordAdapter adapter, int position, ProgressWheel wheel, File file) {
		  this.adapter = adapter;
	    this.position = position;
	    this.wheel = wheel;
	    this.file = file;
	  }

	@Override
	public void onClick(View itemShareView) {

		// All three conditions must hold: a network exists, it is not Wi-Fi, and
		// getWhetherToContinue returns exactly "false". Any other stored value skips the prompt.
		if (NetworkUtil.isNetworkAvailable(adapter.context)
				&& !NetworkUtil.isWifiConnected(adapter.context)
				&& "false".equals(PreferenceStore.getInstance()
						.getWhetherToContinue())) {

			dialog = new ContinueDialog(adapter.context, position, itemShareView, wheel, file, 1);

			dialog.setFileCallback(adapter.actionListener);

			dialog.show();

		} else {
			((DownloadInfo) adapter.records.get(position)).setFinished(true);
			// Stops playback before the record's upload state changes and resets the shared static
			// fields to "no row playing".
			if (adapter.mediaPlayer != null) {
				adapter.mediaPlayer.reset();
				RecordAdapter.playbackFinished = false;
				RecordAdapter.playingPosition = -1;

			}

			// A "1" here means a save or upload was started earlier for this path, so this tap
			// cancels it.
			if (PianoApp.mapsByKey.containsKey(
					((DownloadInfo) adapter.records.get(position)).getUrl())
					&& (PianoApp.mapsByKey.get(((DownloadInfo) adapter.records
							.get(position)).getUrl())).equals("1")) {

				PianoApp.mapsByKey.put(
						((DownloadInfo) adapter.records.get(position)).getUrl(),
						"" + 0);

				for (int i = 0; i < PianoApp.pendingList.size(); i++) {

					if (PianoApp.pendingList.get(i).equals(
							adapter.getFileName(((DownloadInfo) adapter.records
									.get(position)).getUrl()))) {

						PianoApp.pendingList.remove(i);

					}

				}

				// When a cacheMap entry exists, the wheel and the entry are cleared only if
				// isUploadReady returns true. Otherwise both stay as they are.
				if (PianoApp.cacheMap.get(adapter.getFileName(((DownloadInfo) adapter.records
						.get(position)).getUrl())) != null) {
					if (PianoApp.cacheMap.get(
							adapter.getFileName(((DownloadInfo) adapter.records
									.get(position)).getUrl()))
							.isUploadReady()) {

						wheel.setVisibility(View.INVISIBLE);
						wheel.setProgress(0);

						((ProgressWheel) itemShareView).setText("");

						wheel.setTextColor(adapter.context.getResources()
								.getColor(R.color.unupbackgoround));

						PianoApp.cacheMap.remove(adapter.getFileName(((DownloadInfo) adapter.records
								.get(position)).getUrl()));
					}

				} else {
					// With no cacheMap entry there is nothing to wait for, so the flag, wheel and
					// pending list are reset at once.
					PianoApp.cacheMap.remove(adapter.getFileName(((DownloadInfo) adapter.records
							.get(position)).getUrl()));
					PianoApp.mapsByKey.put(
							((DownloadInfo) adapter.records.get(position)).getUrl(),
							"" + 0);

					((ProgressWheel) itemShareView).setText("");

					wheel.setVisibility(View.INVISIBLE);
					wheel.setProgress(0);
					wheel.setTextColor(adapter.context.getResources().getColor(
							R.color.unupbackgoround));

					for (int i = 0; i < PianoApp.pendingList.size(); i++) {

						if (PianoApp.pendingList.get(i).equals(
								adapter.getFileName(((DownloadInfo) adapter.records
										.get(position)).getUrl()))) {

							PianoApp.pendingList.remove(i);

						}

					}

				}
			} else {

				((ProgressWheel) itemShareView).setText("");

				wheel.setText("");
				wheel.setTextColor(adapter.context.getResources().getColor(
						R.color.upbackgoround));

				if (adapter.infoMap.get(adapter.getFileName(((DownloadInfo) adapter.records
						.get(position)).getUrl())) != null) {

					ArrayList itemUrl = new ArrayList();
					itemUrl = (ArrayList) adapter.infoMap.get(adapter.getFileName(((DownloadInfo) adapter.records
							.get(position)).getUrl()));

					// Codes "0" and "1" take the same path: saveRecord puts the record into
					// PianoApp.stateMap and pendingList and starts an UploadQueue.
					if (((String) itemUrl.get(3)).equals("0")) {

						PianoApp.mapsByKey.put(
								((DownloadInfo) adapter.records.get(position)).getUrl(),
								"1");

						adapter.saveRecord(file, itemUrl, "", (String) itemUrl.get(3));

					} else if (((String) itemUrl.get(3)).equals("1")) {

						PianoApp.mapsByKey.put(
								((DownloadInfo) adapter.records.get(position)).getUrl(),
								"1");

						adapter.saveRecord(file, itemUrl, "", (String) itemUrl.get(3));

					} else if (((String) itemUrl.get(3)).equals("2")) {

						PianoApp.mapsByKey.put(
								((DownloadInfo) adapter.records.get(position)).getUrl(),
								"1");

						// Index 6 of the metadata list is passed as the path argument. Type 2 or 3
						// is passed through unchanged.
						adapter.uploadRecord(adapter.context, file, file, 2, itemUrl, wheel,
								position, (String) itemUrl.get(6));

					} else if (((String) itemUrl.get(3)).equals("3")) {

						PianoApp.mapsByKey.put(
								((DownloadInfo) adapter.records.get(position)).getUrl(),
								"1");

						adapter.uploadRecord(adapter.context, file, file, 3, itemUrl, wheel,
								position, (String) itemUrl.get(6));
					}

				} else {
					// The current time in whole seconds; for example, 5000123 ms becomes 5000.
					long date = Calendar.getInstance().getTimeInMillis() / 1000;

					String names = adapter.getFileName(((DownloadInfo) adapter.records
							.get(position)).getUrl());

					// Names longer than 13 characters lose their last 13, so a 20-character name
					// keeps its first 7. Shorter names are sent whole.
					if (names.length() > 13)
						names = names.substring(0, names.length() - 13);
					// A count of -1 tells UploadCallback that there is no LocalRecordStore row to
					// delete after a successful upload.
					adapter.uploadFile(
							PreferenceStore.getInstance().getAccountId(), PianoApp.deviceId,
							PreferenceStore.getInstance().getToken(), file,
							RecordAdapter.fileMd5(file), names, (ProgressWheel) wheel, position, -1,
							date + "");
				}
			}

		}
	}
}
