/*
 * A download button's progress: a grey track filled from the left to `progress` percent (0 to 100).
 */
package com.lorritix.piano.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorritix.violinstave.R;

public class ProgressButton extends View {
	private int progress = 0;
	private final Paint trackPaint = new Paint();
	private final Paint barPaint = new Paint();

	public ProgressButton(Context context) {
		this(context, null);
	}

	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		trackPaint.setColor(getResources().getColor(R.color.progress_rim));
		barPaint.setColor(getResources().getColor(R.color.progress_bar));
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
		canvas.drawRect(0, 0, getWidth() * Math.max(0, Math.min(100, progress)) / 100f, getHeight(), barPaint);
	}
}
