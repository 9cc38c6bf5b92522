/*
 * Holds the views of one BookResultAdapter row; DownloadButtonListener changes the downloadButton
 * background and the progressButton visibility and progress through it.
 */
package com.lorritix.piano.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritix.piano.views.ProgressButton;
import com.lorritix.piano.views.StarLayout;

class BookResultViewHolder {
	final BookResultAdapter adapter;
    StarLayout starLayout;
    TextView nameView;
    ImageView cover;
    ImageView arrow;
    ProgressButton progressButton;
    Button downloadButton;
    ImageView icon;
    RelativeLayout layout;

    BookResultViewHolder(BookResultAdapter adapter) {
        this.adapter = adapter;
    }
  }
