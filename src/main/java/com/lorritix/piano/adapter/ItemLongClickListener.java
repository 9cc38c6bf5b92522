package com.lorritix.piano.adapter;

import android.view.View;

import com.lorritix.piano.database.LocalRecordStore;
import com.lorritix.piano.dialog.CallbackAlertDialog;
import com.lorritix.piano.jsbridge.ActionCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * 长按一行：先问，确定后删掉手机里的这个录音和它的待上传记录
 */
class ItemLongClickListener implements View.OnLongClickListener, ActionCallback {
	final RecordAdapter adapter;
	final int position;
	final File file;

	ItemLongClickListener(RecordAdapter adapter, int position, File file) {
		this.adapter = adapter;
		this.position = position;
		this.file = file;
	}

	@Override
	public boolean onLongClick(View itemView) {
		new CallbackAlertDialog(adapter.context, this, "删除录音", "确定要删除这个录音吗？").show();
		return true;
	}

	@Override
	public void onAction(String data) {
		ArrayList record = (ArrayList) adapter.infoMap.get(adapter.getFileName(file.getPath()));
		if (record != null) {
			new LocalRecordStore(adapter.context).delete(Integer.parseInt((String) record.get(4)));
			adapter.infoMap.remove(adapter.getFileName(file.getPath()));
		}
		file.delete();
		adapter.records.remove(position);
		adapter.notifyDataSetChanged();
	}
}
