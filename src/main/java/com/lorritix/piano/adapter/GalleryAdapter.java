/*
 * Feeds banner images to an adapter view so that, with two or more banners, the list appears
 * endless and wraps around. Every position is folded back onto the items list with a modulo. Each
 * row is a freshly inflated layout whose image the shared ImageLoader fetches at screen width.
 */
package com.lorritix.piano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.model.BannerInfo;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	private Context context;

	private ArrayList items;
	private ImageLoader imageLoader;

	public GalleryAdapter(Context context, ArrayList items) {
		super();

		this.context = context;
		this.items = items;
		imageLoader = new ImageLoader(context);
	}

	/**
	 * Integer.MAX_VALUE rows make a list of several banners look unbounded, and positions are
	 * wrapped later: with 3 banners, position 7 gives index 7 % 3 = 1.
	 */
	public int getCount() {
		if (items.size() == 0) {
			return 0;
		} else if (items.size() == 1) {
			return 1;
		} else {
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * Returns the wrapped index as a boxed Integer, not the BannerInfo itself; an empty list gives
	 * 0.
	 */
	public Object getItem(int position) {
		if (items.size() == 0) {
			return 0;
		} else {
			return position % items.size();
		}
	}

	public long getItemId(int position) {
		if (items.size() == 0) {
			return 0;
		} else {
			return position % items.size();
		}
	}

	/**
	 * A new layout is inflated on every call, so the recycled view passed in is discarded.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.techegalleryadapter_item, null);
		ImageView mImageView = (ImageView) view.findViewById(R.id.imageView1);

		imageLoader.setImageSize(PianoApp.screenWidth);
		imageLoader.display(((BannerInfo) items.get(position % items.size()))
				.getImageUrl(), mImageView);
		mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return view;
	}
}
