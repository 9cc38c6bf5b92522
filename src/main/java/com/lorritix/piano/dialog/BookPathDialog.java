/*
 * Shows a dialog for choosing where books are stored. The constructor first finds candidate
 * storage roots by walking up from the current location, and only then builds the layout. The
 * layout holds a list backed by BookPathAdapter, plus close, confirm and default buttons. Their
 * listeners share this object's context, roots and selected fields. Confirm and default both write
 * PianoApp.dataDir and the stored book path.
 */
package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.violinstave.R;

import java.io.File;

/**
 * 书本存放路径设置对话框
 */
public class BookPathDialog {

	private Dialog dialog;
	private ImageButton closeButton;
	private ListView listView;
	Context context;
	private File current;
	File[] roots;
	/**
	 * -1 means no root has been chosen yet; the adapter and the item listener set it.
	 */
	int selected = -1;

	public BookPathDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.dialog);
		// With the default data directory, the walk starts at external storage; otherwise it
		// starts at the custom data directory.
		if (PianoApp.externalFilesDir.equals(PianoApp.dataDir))
			current = Environment.getExternalStorageDirectory();
		else
			current = new File(PianoApp.dataDir);
		// Roots must be loaded before setupLayout, because the adapter reads them for its count.
		loadRoots();

		setupLayout();
	}

	private void setupLayout() {
		dialog.setContentView(R.layout.dialog_book_path);
		dialog.setCanceledOnTouchOutside(false);
		closeButton = (ImageButton) dialog.findViewById(R.id.close);
		closeButton.setOnClickListener(new BookPathCloseListener(this));
		listView = (ListView) dialog.findViewById(R.id.listView);
		BookPathAdapter adapter = new BookPathAdapter(this);
		listView.setAdapter(adapter);

		Button confirmButton = (Button) dialog.findViewById(R.id.dialogMakesure);
		Button defaultButton = (Button) dialog
				.findViewById(R.id.defaultButton);
		confirmButton.setOnClickListener(new BookPathConfirmListener(this));
		defaultButton.setOnClickListener(new BookPathDefaultListener(this));
	}

	private void loadRoots() {
		// Lists the subdirectories of current that are visible, readable and writable, then moves
		// up a level until the parent of current is /. Only the listing from that last level is
		// kept. Example: /storage/sdcard0 moves up to /storage, whose parent is /, so roots are
		// the subfolders of /storage.
		File[] files = current.listFiles(new DirectoryFilter(this));
		if (!current.getParentFile().getPath().equals("/")) {
			current = current.getParentFile();
			loadRoots();
		} else {
			roots = files;
		}

	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		// Uses cancel rather than dismiss, so any cancel listener on the Dialog runs too.
		dialog.cancel();
	}

}
