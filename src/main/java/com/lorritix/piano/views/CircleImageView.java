/*
 * An ImageView that shows its picture cropped to a circle, inside a ring of the border colour
 * (none until setBorderColor).
 */
package com.lorritix.piano.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();
	private boolean hasBorder;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		hasBorder = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		float border = hasBorder ? borderPaint.getStrokeWidth() : 0;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			// 居中裁剪到圆内
			float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
			matrix.setScale(scale, scale);
			matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shader.setLocalMatrix(matrix);
			bitmapPaint.setShader(shader);
			canvas.drawCircle(cx, cy, radius - border, bitmapPaint);
		} else {
			super.onDraw(canvas);
		}
		if (hasBorder) {
			canvas.drawCircle(cx, cy, radius - border / 2, borderPaint);
		}
	}
}
