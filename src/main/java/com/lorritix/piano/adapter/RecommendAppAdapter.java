/*
 * Lists recommended apps, each given as a Map read for "LogoUrl", "Title" and "Description", with
 * a download button on every row. RecommendAppViewHolder binds the row, and
 * RecommendAppClickListener fills downloadUrl and apkName when the button is tapped.
 */
package com.lorritix.piano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorritix.violinstave.R;

import java.util.List;
import java.util.Map;

public class RecommendAppAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	Context context;
	String downloadUrl;
	String apkName;

	public RecommendAppAdapter(Context context,List items) {
		this.context=context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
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
		// A fresh row is inflated on each call rather than reusing convertView, so each call also
		// builds a new holder and image loader.
		View view = inflater.inflate(R.layout.recommend_application_item, null);
		// Elements must be Maps with String values under these keys, or the casts throw.
		Map item=(Map) items.get(position);
		String LogoUrl=(String) item.get("LogoUrl");
		String Title=(String) item.get("Title");
		String Description=(String)item.get("Description");
		RecommendAppViewHolder holder=new RecommendAppViewHolder(this,view,LogoUrl,Title,Description);
		holder.downloadButton.setOnClickListener(new RecommendAppClickListener(this,item));
		return view;
	}
}
