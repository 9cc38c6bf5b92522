/*
 * Shows up to four recommended apps in a grid, each from a Map with "LogoUrl" and "Title". It
 * reuses convertView, and all cells share one ImageLoader. A tap on a cell's button goes through
 * RecommendGridClickListener, which writes downloadUrl and apkName on this adapter and opens the
 * app link.
 */
package com.lorritix.piano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.transfer.ViewCache;
import com.lorritix.violinstave.R;

import java.util.List;
import java.util.Map;

public class RecommendGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private ImageLoader	imageLoader;
	Context context;
	String downloadUrl;
	String apkName;

	public RecommendGridAdapter(Context context,List items) {
		
		this.context=context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// Caps the count at four: 7 items give 4 cells, and 2 items give 2.
		return items.size()<=4?items.size() : 4;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.recommend_gridview_item,
					null);
		}
		// Views come from ViewCache on a cell that may be recycled; all of them are rebound below
		// so no earlier item shows through.
		ImageView icon = (ImageView) ViewCache.findCachedView(convertView,
				R.id.recommend_application_icon);
		TextView titleView = (TextView) ViewCache.findCachedView(convertView,
				R.id.recommend_application_title);
		ImageButton downloadButton = (ImageButton) ViewCache.findCachedView(
				convertView, R.id.recommend_application_download);
		Map item=(Map) items.get(position);
		String LogoUrl=(String) item.get("LogoUrl");
		String Title=(String) item.get("Title");
		imageLoader.display(LogoUrl, icon);
		titleView.setText(Title);
		// Replaced on every bind so a recycled cell acts on its current item.
		downloadButton.setOnClickListener(new RecommendGridClickListener(this,item));
		return convertView;
	}
}
