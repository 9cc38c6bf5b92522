package com.lorritix.piano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorritix.piano.activity.OtherLoginMethodActivity;
import com.lorritix.piano.activity.WBTentActivity;
import com.lorritix.piano.activity.WBsinoActivity;
import com.lorritix.piano.database.PreferenceStore;
import com.lorritix.piano.sina.SinaShareActivity;
import com.lorritix.piano.sina.SinaShareLoginActivity;
import com.lorritix.piano.transfer.DiskCache;
import com.lorritix.violinstave.R;


/**
 * 分享选择：新浪微博、腾讯微博（应用自己的发送界面，还没有授权时先去授权：新浪微博SSO，QQ网页授权）
 * 和微博客户端（微博SDK分享）。发送界面带着 imagePath（分享图的地址）、message（分享语 title）
 * 和 URL（链接 linkUrl）；分享图先下载到图片缓存，发送界面从那里取文件上传。
 * name（作品名）和来源 type（"0" 作品详情，"3" 轮播页）不随之发出
 */
public class ShareDialog implements View.OnClickListener {

	private Context context;
	private String title;
	private String linkUrl;
	private String imageUrl;
	private Dialog dialog;

	public ShareDialog(Context context, String title, String linkUrl, String imageUrl, String name, String type) {
		this.context = context;
		this.title = title;
		this.linkUrl = linkUrl;
		this.imageUrl = imageUrl;
	}

	public void show() {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_share);
		for (int id : new int[] { R.id.close, R.id.share_sina, R.id.share_tencent, R.id.share_weibo_app }) {
			dialog.findViewById(id).setOnClickListener(this);
		}
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		int id = v.getId();
		PreferenceStore store = PreferenceStore.getInstance();
		if (id == R.id.close) {
			return;
		} else if (id == R.id.share_sina && TextUtils.isEmpty(store.getSinaToken())) {
			context.startActivity(new Intent(context, SinaShareLoginActivity.class));
		} else if (id == R.id.share_tencent
				&& (TextUtils.isEmpty(store.getTencentToken()) || TextUtils.isEmpty(store.getTencentOpenId()))) {
			Intent intent = new Intent(context, OtherLoginMethodActivity.class);
			intent.putExtra("whichway", "tencent");
			intent.putExtra("where", "1");
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, id == R.id.share_sina ? WBsinoActivity.class
					: id == R.id.share_tencent ? WBTentActivity.class : SinaShareActivity.class);
			intent.putExtra("imagePath", imageUrl);
			intent.putExtra("message", title);
			intent.putExtra("URL", linkUrl);
			new Thread(new ShareImageTask(context, intent, new DiskCache(context).getFile(imageUrl), imageUrl)).start();
		}
	}
}
