/*
 * Looks up the views of one recommended-app row and fills them from the constructor's arguments,
 * so each inflated row gets its own holder. The icon is loaded from LogoUrl, and downloadButton is
 * left open for the adapter to attach a click listener.
 */
package com.lorritix.piano.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.violinstave.R;

class RecommendAppViewHolder {
	final RecommendAppAdapter adapter;
	ImageButton downloadButton;
	private RelativeLayout layout;
	private ImageView icon;
	private TextView titleView;
	private TextView descriptionView;

	public RecommendAppViewHolder(RecommendAppAdapter adapter, View view,
			String LogoUrl, String Title, String Description) {
		this.adapter=adapter;
		layout = (RelativeLayout) view
				.findViewById(R.id.recommend_application);
		icon = (ImageView) view.findViewById(R.id.recommend_application_icon);
		titleView = (TextView) view
				.findViewById(R.id.recommend_application_title);
		descriptionView = (TextView) view
				.findViewById(R.id.recommend_application_description);
		downloadButton = (ImageButton) view
				.findViewById(R.id.recommend_application_download);
		// A new ImageLoader for every row, built from the adapter's context.
		ImageLoader imageLoader=new ImageLoader(adapter.context);
		imageLoader.display(LogoUrl, icon);
		titleView.setText(Title);
		descriptionView.setText(Description);
	}
}
