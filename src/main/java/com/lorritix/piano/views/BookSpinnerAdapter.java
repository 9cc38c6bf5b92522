package com.lorritix.piano.views;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import java.util.List;

/**
 * 按书筛选录音用的下拉框：书名列表(PopupAdapter)弹在锚点旁，点一本书给handler发消息4(obj为位置)。
 * direction同CaptionPopupWindow：1左、2右、3中；gravity 1从锚点的上沿落下(盖住锚点)，其他从下沿
 */
public class BookSpinnerAdapter extends BasePopupWindow {

	Context context;
	Handler handler;
	private int direction;
	private int gravity;

	public BookSpinnerAdapter(Context context, Handler handler, int direction, int gravity, List items) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.direction = direction;
		this.gravity = gravity;
		ListView listView = new ListView(context);
		listView.setAdapter(new PopupAdapter(this, items));
		setContentView(listView);
	}

	public void showAsDropDown(View anchor) {
		preShow();
		popupWindow.setWidth(anchor.getWidth());
		int side = direction == 1 ? Gravity.LEFT : direction == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
		popupWindow.showAsDropDown(anchor, 0, gravity == 1 ? -anchor.getHeight() : 0, side);
	}
}
