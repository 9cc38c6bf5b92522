package com.lorritix.piano.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritix.violinstave.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相册：列出本机图片(DCIM和Pictures下的jpg、png)，新的在前；选中一张后把它的路径(path)交回
 */
public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private final List<File> pictures = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		File storage = Environment.getExternalStorageDirectory();
		collect(new File(storage, Environment.DIRECTORY_DCIM));
		collect(new File(storage, Environment.DIRECTORY_PICTURES));
		Collections.sort(pictures, new PictureDateComparator());
		((TextView) findViewById(R.id.page_title)).setText(R.string.gallery);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.gallery_empty).setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
		GridView grid = (GridView) findViewById(R.id.gallery_grid);
		grid.setAdapter(new PictureAdapter());
		grid.setOnItemClickListener(this);
	}

	private void collect(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName().toLowerCase();
			if (files[i].isDirectory()) {
				collect(files[i]);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				pictures.add(files[i]);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("path", pictures.get(position).getPath()));
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	private class PictureAdapter extends BaseAdapter {
		private final ImageLoader loader = ImageLoader.getInstance(3, TaskType.LIFO);

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object getItem(int position) {
			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView picture = (ImageView) convertView;
			if (picture == null) {
				picture = new ImageView(GalleryActivity.this);
				picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
				int size = getResources().getDisplayMetrics().widthPixels / 3;
				picture.setLayoutParams(new AbsListView.LayoutParams(size, size));
			}
			loader.display(pictures.get(position).getPath(), picture);
			return picture;
		}
	}
}
