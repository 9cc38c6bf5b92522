/*
 * Binds ItemInfo2 entries, either scores or teachers, into map list rows that show a cover, name,
 * price range and distance from the viewer. The constructor sets up one ImageLoader and one
 * placeholder bitmap, and every row uses them. The viewer's position comes from the constructor or
 * from setLocation. It is compared with each item's coordinates as a great-circle distance in
 * meters, and the formatted text is also written back into item.distanceText. Each bind attaches a
 * new TeacherItemClickListener for that row's item.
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
import com.lorritix.piano.model.ItemInfo2;
import com.lorritix.piano.transfer.ImageLoader;
import com.lorritix.piano.transfer.ViewCache;
import com.lorritix.violinstave.R;

import java.util.List;

public class MapItemAdapter extends BaseAdapter {
	private List items;
	private ImageLoader	imageLoader;
	Context context;
	private double latitude = 0.0;
	private double longitude = 0.0;
	private final double EARTH_RADIUS = 6378137.0; // 赤道半径(单位m)
	private Bitmap placeholderBitmap;// 解析封面

	public MapItemAdapter(Context context, List items, double latitude,
			double longitude) {
		this.context = context;
		this.items = items;
		this.latitude = latitude;
		this.longitude = longitude;
		imageLoader = new ImageLoader(context);
		imageLoader.setSizeFromResource(R.drawable.teacher_map_bg);
		imageLoader.clearMemory();
		placeholderBitmap = BitmapFactory.decodeResource(PianoApp.resources,
				R.drawable.teacher_map_bg);
	}
	
	/**
	 * Haversine formula: converts degrees to radians, takes the central angle between the two
	 * points and scales it by EARTH_RADIUS, so the result is in meters.
	 */
	private double distance(double latitude1, double longitude1,
			double latitude2, double longitude2) {
		double radLat1 = (latitude1 * Math.PI / 180.0);
		double radLat2 = (latitude2 * Math.PI / 180.0);

		double a = radLat1 - radLat2;
		double b = (longitude1 - longitude2) * Math.PI / 180.0;

		double s = 2 * Math.asin(Math.sqrt(Math
				.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1)
				* Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));

		s = s * EARTH_RADIUS;
		s = Math.round(s * 10000) / 10000;

		return s;
	}
	
	/**
	 * Rows are not rebound here; the new position only affects views bound after this call.
	 */
	public void setLocation(double latitude,double longitude){
		this.latitude = latitude;
		this.longitude = longitude;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemInfo2 item = (ItemInfo2) items.get(position);
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.map_list_item, null);
		}
		ImageView cover = (ImageView) ViewCache.findCachedView(convertView,
				R.id.mapCover);
		ImageView cover2 = (ImageView) ViewCache.findCachedView(convertView,
				R.id.mapCover2);
		ImageView hasMovices = (ImageView) ViewCache.findCachedView(
				convertView, R.id.isMovices);
		ImageView yue = (ImageView) ViewCache.findCachedView(
				convertView, R.id.yue);
		TextView name = (TextView) ViewCache.findCachedView(convertView,
				R.id.name);
		TextView price = (TextView) ViewCache.findCachedView(convertView,
				R.id.price);
		ImageView isAuth = (ImageView) ViewCache.findCachedView(convertView,
				R.id.isAuth);
		ImageView dingwei = (ImageView) ViewCache.findCachedView(convertView,
				R.id.dingwei);
		TextView distance = (TextView) ViewCache.findCachedView(convertView,
				R.id.distance);
		// Reset on every bind because convertView may be a recycled row that showed the badge for
		// a different item.
		isAuth.setVisibility(View.INVISIBLE);
		String cover_url = item.coverUrl;
		if (item.hasVideo.equals("true")) {
			hasMovices.setVisibility(View.VISIBLE);
		} else {
			hasMovices.setVisibility(View.GONE);
		}
		// Type "1" items use cover2 and other items use cover; both visibilities are set each time
		// so a recycled row shows only the one that fits its item.
		if (item.type.equals("1")) {// 乐谱
			cover2.setImageBitmap(placeholderBitmap);
			imageLoader.display(cover_url, cover2);
			cover.setVisibility(View.INVISIBLE);
			cover2.setVisibility(View.VISIBLE);	
			yue.setImageResource(R.drawable.teacher_study_yue);
		} else {
			cover.setImageBitmap(placeholderBitmap);
			imageLoader.display(cover_url, cover);
			cover2.setVisibility(View.INVISIBLE);
			cover.setVisibility(View.VISIBLE);
			yue.setImageResource(R.drawable.teacher_study_yue);
		}
		if (item.authenticated.equals("true")) {// 认证
			isAuth.setImageResource(R.drawable.map_auth);
			isAuth.setVisibility(View.VISIBLE);
		}
		if (item.isCanOrder.equals("true")) {// 约
			yue.setVisibility(View.GONE);	
		}else{
			yue.setVisibility(View.GONE);	
		}
		
		name.setText(item.name);
		price.setText(String.valueOf(item.minPrice) + "-"
				+ String.valueOf(item.maxPrice));
		String longitude_ = item.longitude;
		String latitude_ = item.latitude;
		// Distance is shown only when the viewer's latitude and longitude are both above 1E-6 and
		// the item's coordinate strings are neither empty nor "0"; otherwise distanceText becomes
		// "0".
		if (longitude > 0 + 1E-6 && latitude > 0 + 1E-6) {
			if (longitude_.equals("") || latitude_.equals("")
					|| longitude_.equals("0") || latitude_.equals("0")) {
				dingwei.setVisibility(View.GONE);
				distance.setVisibility(View.GONE);
				item.distanceText = "0";
			} else {
				dingwei.setVisibility(View.VISIBLE);
				distance.setVisibility(View.VISIBLE);
				double Distance = distance(this.latitude, this.longitude,
						Double.parseDouble(item.latitude),
						Double.parseDouble(item.longitude));
				// Example: 1234 m becomes 1.234, whose text "1.234" is five characters long, so
				// the else branch cuts it to two decimals and shows "1.23km". Longer text such as
				// "12.345" is cut to five characters, giving "12.34". If the cut ends in a dot, as
				// with "1234." from 1234.56, the dot is dropped.
				if (Distance > 1000) {
					Distance /= 1000;
					String distance_ = String.valueOf(Distance);
					if (distance_.length() > 5) {
						distance_ = distance_.substring(0, 5);
						if (distance_.endsWith(".")) {
							distance_ = distance_.substring(0, 4);
						}
					} else {
						int index = distance_.lastIndexOf(".");
						if (index + 3 <= distance_.length()) {
							distance_ = distance_.substring(0, index + 3);
						}
					}
					distance.setText(distance_ + "km");
					item.distanceText = distance.getText().toString();
				} else {
					// Up to and including 1000, the double is appended in Java's default form, so
					// 850.0 shows as "850.0m".
					distance.setText(Distance + "m");
					item.distanceText = distance.getText().toString();
				}
			}
		} else {
			dingwei.setVisibility(View.GONE);
			distance.setVisibility(View.GONE);
			item.distanceText = "0";
		}
		// A new listener on every bind, so a recycled row opens its current item.
		convertView.setOnClickListener(new TeacherItemClickListener(this,item));
		return convertView;
	}
	
}
