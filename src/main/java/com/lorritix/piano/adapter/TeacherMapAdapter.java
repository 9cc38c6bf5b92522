/*
 * Lists nearby teachers from TextBean entries. Each row shows a title, an avatar, a video flag, an
 * authentication badge and, when both positions are known, the distance from the user's location.
 * TextBean fields are reused: getLinkUrl and getImageUrl hold the teacher's latitude and
 * longitude, getDate and getAuthor hold "true" flags, and getSubtitle holds the avatar URL.
 * Tapping a row hands the entry to TeacherMapClickListener, which uses the handler supplied here.
 */
package com.lorritix.piano.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.piano.model.TextBean;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.transfer.ViewCache;
import com.lorritix.violinstave.R;

import java.util.ArrayList;

public class TeacherMapAdapter extends BaseAdapter {
	Context context;
	ArrayList items = new ArrayList();
	Handler handler;
	private ImageLoader imageLoader;

	/**
	 * User location in degrees; setLocation replaces it, and later binds use the new values.
	 */
	private double latitude;
	private double longitude;

	public TeacherMapAdapter(Context context, Handler handler,
			ArrayList items, double latitude, double longitude) {
		this.context = context;
		this.handler = handler;
		this.latitude = latitude;
		this.longitude = longitude;
		this.items = items;
		imageLoader = new ImageLoader(context);
	}

	private final double EARTH_RADIUS = 6378137; // 地球半径,米

	/**
	 * Haversine great-circle distance in metres on a sphere of radius EARTH_RADIUS; two equal
	 * points give 0.
	 */
	private double distance(double latitude, double longitude,
			double destressLati, double destressLong) {
		double radLati1 = Math.PI * latitude / 180;
		double radLati2 = Math.PI * destressLati / 180;
		double v1 = Math.sin((radLati1 - radLati2) / 2);

		double v2 = Math.cos(radLati1) * Math.cos(radLati2);
		double v3 = Math.pow(Math.sin((Math.PI * longitude / 180 - Math.PI
				* destressLong / 180) / 2), 2);
		double s = EARTH_RADIUS * 2
				* Math.asin(Math.sqrt(Math.pow(v1, 2) + v2 * v3));
		// Math.round yields a long, so dividing by 10000 is integer division and the result is
		// whole metres: s = 1234.56789 gives 12345679 / 10000 = 1234, returned as 1234.0.
		return Math.round(s * 10000) / 10000;
	}

	public void setLocation(double lat, double locgit) {
		this.latitude = lat;
		this.longitude = locgit;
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

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.teacherselect_item, null);
		}
		ImageView headImage = (ImageView) view.findViewById(R.id.headImage);
		imageLoader.setSizeFromResource(R.drawable.teacher_map_bg);

		ImageView isMovie = (ImageView) ViewCache.findCachedView(view,
				R.id.isMovices);
		ImageView yue = (ImageView) ViewCache.findCachedView(view, R.id.yue);
		TextView title = (TextView) ViewCache
				.findCachedView(view, R.id.textView2);
		ImageView isTeacher = (ImageView) ViewCache.findCachedView(view,
				R.id.isAuth);
		ImageView dingwei = (ImageView) ViewCache.findCachedView(view,
				R.id.dingwei);
		TextView distance = (TextView) ViewCache.findCachedView(view,
				R.id.distance);

		// The badge is reset on each bind so that a recycled row does not keep it from an earlier
		// authenticated teacher.
		isTeacher.setVisibility(View.INVISIBLE);
		yue.setImageResource(R.drawable.teacher_study_yue);
		title.setText(((TextBean) items.get(position)).getTitle());

		// getDate must not be null, because equals is called on it directly; the same holds for
		// getAuthor below.
		if (((TextBean) items.get(position)).getDate().equals("true")) {
			isMovie.setVisibility(View.VISIBLE);
		} else {
			isMovie.setVisibility(View.GONE);
		}
		if (((TextBean) items.get(position)).getAuthor().equals("true")) {
			isTeacher.setImageResource(R.drawable.map_auth);
			isTeacher.setVisibility(View.VISIBLE);
		}

		imageLoader.display(((TextBean) items.get(position)).getSubtitle(),
				headImage);
		String y = ((TextBean) items.get(position)).getImageUrl();
		String x = ((TextBean) items.get(position)).getLinkUrl();

		// Distance is shown only when both user coordinates are above 1e-6, so zero or negative
		// ones hide it, and when neither teacher coordinate is empty or "0".
		if ((longitude > 1e-6) && (latitude > 1e-6) && (!y.equals(""))
				&& (!x.equals("") && (!y.equals("0")) && (!x.equals("0")))) {

			dingwei.setVisibility(View.VISIBLE);
			distance.setVisibility(View.VISIBLE);

			// The item's latitude comes from getLinkUrl and its longitude from getImageUrl; both
			// must parse as doubles.
			double metters = distance(this.latitude, this.longitude, Double
					.parseDouble(((TextBean) items.get(position)).getLinkUrl()),
					Double.parseDouble(((TextBean) items.get(position))
							.getImageUrl()));
			// Above 1000 m the kilometre value is cut to five characters and a trailing dot is
			// dropped: 1234567 m gives 1234.567, then "1234.", then 1234km; 12345 m gives 12.345,
			// then 12.34km.
			if (metters > 1000) {
				String mKey = String.valueOf(metters / 1000);
				if (mKey.length() > 5) {
					mKey = mKey.substring(0, 5);
					if (mKey.endsWith(".")) {
						mKey = mKey.substring(0, 4);
					}
				}
				distance.setText(mKey + "km");
			} else {
				// Up to and including 1000 m the double is printed as is, for example 850.0m.
				distance.setText(metters + "m");
			}
		} else {
			dingwei.setVisibility(View.GONE);
			distance.setVisibility(View.GONE);
		}
		TeacherMapClickListener clickListener = new TeacherMapClickListener(this, position);
		view.setOnClickListener(clickListener);
		return view;
	}
}
