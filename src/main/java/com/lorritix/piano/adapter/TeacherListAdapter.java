/*
 * Binds RecordInfo entries to recycled list rows showing an avatar, staff and account names, a
 * relative upload date, praise and comment counts, and a pass badge. Avatars load through one
 * ImageLoader sized from the placeholder head drawable, and the avatar ring colour reflects the
 * file type. Every row gets a VideoClickListener that opens the record. In mode 0 the avatar also
 * gets a TeacherRecordClickListener, which reads the position that getView stores in the avatar's
 * tag.
 */
package com.lorritix.piano.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.model.RecordInfo;
import com.lorritix.piano.transfer.DateUtils;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.transfer.ViewCache;
import com.lorritix.piano.views.CircleImageView;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

public class TeacherListAdapter extends BaseAdapter {
	Context context;
	ArrayList items;
	private ImageLoader imageLoader;
	private int mode;
	private int style;
	public boolean selected = false;
	private int musicColor;
	private int videoColor;

	private Bitmap defaultBitmap;

	/**
	 * Mode 0 enables the avatar tap and style 2 paints rows white. The two ring colours are
	 * resolved once here instead of on every bind.
	 */
	public TeacherListAdapter(Context context, ArrayList items, int mode,
			int style) {
		this.context = context;
		this.items = items;
		this.mode = mode;
		this.style = style;
		imageLoader = new ImageLoader(context);
		imageLoader.setSizeFromResource(R.drawable.teacherlist_head);
		imageLoader.clearMemory();
		musicColor = context.getResources().getColor(
				R.color.circleimageview_music);
		videoColor = context.getResources().getColor(
				R.color.circleimageview_video);
		defaultBitmap = BitmapFactory.decodeResource(PianoApp.resources,
				R.drawable.teacherlist_head);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Views are reused when one is passed in, so any visual property set for one record must be
	 * set for every record, or it carries over to the next record shown in that row.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.teacher_list_item_new, null);
		}

		ImageView imageView3 = (ImageView) ViewCache.findCachedView(view,
				R.id.imageView3);
		ImageView imageView5 = (ImageView) ViewCache.findCachedView(view,
				R.id.imageView5);

		CircleImageView headIcon = (CircleImageView) ViewCache.findCachedView(
				view, R.id.headIcon);
		headIcon.setVisibility(View.VISIBLE);
		ImageView markState = (ImageView) ViewCache.findCachedView(view,
				R.id.markState);

		TextView name = (TextView) ViewCache.findCachedView(view, R.id.name);
		TextView staffName = (TextView) ViewCache.findCachedView(view,
				R.id.staffName);
		TextView author = (TextView) ViewCache.findCachedView(view, R.id.author);
		TextView dateOfIssue = (TextView) ViewCache.findCachedView(view,
				R.id.dateOfIssue);
		TextView praise = (TextView) ViewCache.findCachedView(view, R.id.praise);
		TextView comment = (TextView) ViewCache
				.findCachedView(view, R.id.comment);

		imageLoader.display(
				((RecordInfo) items.get(position)).getAvatarUrl(),
				headIcon);
		// TeacherRecordClickListener reads this tag as the index of the account to open.
		headIcon.setTag(position);

		name.setText(((RecordInfo) items.get(position)).getStaffName());
		author.setText(((RecordInfo) items.get(position)).getAccountName());
		// getUploadDate must hold a decimal long string, because Long.parseLong throws otherwise.
		dateOfIssue.setText(" "
				+ DateUtils.formatRelativeDate(Long.parseLong(((RecordInfo) items.get(position))
						.getUploadDate())));
		staffName.setText(((RecordInfo) items.get(position)).getStaffLabel());
		praise.setText(((RecordInfo) items.get(position)).getPraiseCount());
		comment.setText(((RecordInfo) items.get(position)).getCommentCount());

		// Outside mode 0 no avatar listener is set.
		if (mode == 0) {
			headIcon.setOnClickListener(new TeacherRecordClickListener(this, position));
		}

		// File type 1 gets the music ring and 2 the video ring; any other value, or null, leaves
		// whatever colour the reused view already had.
		if (((RecordInfo) items.get(position)).getFileType() != null) {
			if (((RecordInfo) items.get(position)).getFileType().equals("1")) {
				headIcon.setBorderColor(musicColor);
			} else if (((RecordInfo) items.get(position)).getFileType().equals("2")) {
				headIcon.setBorderColor(videoColor);
			}
		}
		if (style == 2) {
			view.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}

		// The badge is shown only when the record type is not 2 and the mark result is Pass. Every
		// other case, including a null type or result, hides it, which also clears a badge left on
		// a reused row.
		if (((RecordInfo) items.get(position)).getRecordType() != null) {
			if (((RecordInfo) items.get(position)).getRecordType().equals("2")) {
				markState.setVisibility(View.INVISIBLE);
			} else {
				if (((RecordInfo) items.get(position)).getMarkResult() != null
						&& ((RecordInfo) items.get(position)).getMarkResult().equals("Pass")) {
					markState.setImageResource(R.drawable.evaluate04);
					markState.setVisibility(View.VISIBLE);
				} else if (((RecordInfo) items.get(position)).getMarkResult() != null
						&& ((RecordInfo) items.get(position)).getMarkResult().equals("Fail")) {
					markState.setVisibility(View.INVISIBLE);
				} else {
					markState.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			markState.setVisibility(View.INVISIBLE);
		}

		view.setPadding(0, 0, 0, 0);
		bindClickListener(view, position);
		return view;
	}

	/**
	 * A new listener is created on each bind, so a click always refers to the position of the
	 * latest bind of that row.
	 */
	private void bindClickListener(View view, final int position) {
		VideoClickListener clickListener = new VideoClickListener(this, position);
		view.setOnClickListener(clickListener);
	}

}
