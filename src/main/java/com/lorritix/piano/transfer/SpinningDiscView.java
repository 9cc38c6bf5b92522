/*
 * Draws a record disc over a background on its own SurfaceView thread, and rotates the disc while
 * spinning is true. The host controller drives it: startSpinning and stopSpinning toggle the flag,
 * surfaceChanged scales the bitmaps to the surface and starts the draw thread, and run redraws
 * about every frameDelayMs milliseconds for as long as host.started stays true. The host's player,
 * state, play button and context are shared through the host reference.
 */
package com.lorritix.piano.transfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.ThumbnailUtils;
import android.os.ConditionVariable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorritix.violinstave.R;

@SuppressLint("WrongCall")
public class SpinningDiscView extends SurfaceView implements
        SurfaceHolder.Callback, Runnable {
    private Thread drawThread;
    private ConditionVariable frameLock = new ConditionVariable();
    private boolean spinning;
    private Bitmap discBitmap, backgroundBitmap;
    /**
     * Field initializers run in textual order, so angleStep below sees these values: 360 / (4000 /
     * 4) = 0.36 degrees per frame.
     */
    private int framePeriod = 4000;
    private int frameDelayMs = 4;
    private int viewWidth, viewHeight;
    // degrees rotated per frame
    private float angleStep = 360f
            / ((float) this.framePeriod / (float) this.frameDelayMs);
    private int rotation;
    /**
     * Created on the first draw, once the view size is known, and kept between frames so that each
     * postRotate adds to the angle already there.
     */
    private Matrix matrix;
    final MediaPlayerController host;
    private int variant;

    private void drawCentered(Canvas canvas, Bitmap bitmap, int x, int y,
                              Paint paint) {
        // Converts a centre point into a top-left corner, so a 200-pixel bitmap centred at x = 540
        // is drawn from left 440.
        int left = x - bitmap.getWidth() / 2;
        int top = y - bitmap.getHeight() / 2;
        canvas.drawBitmap(bitmap, left, top, null);
    }

    private void loadBitmaps() {
        // Variants 0 and 1 load the same two drawables at ARGB_8888.
        if (this.variant == 0) {
            discBitmap = ImageScaler.decodeScaled(host.context,
                    R.drawable.record_carouse_detail_animl, Bitmap.Config.ARGB_8888);
            backgroundBitmap = ImageScaler.decodeScaled(host.context,
                    R.drawable.record_carouse_detail_bg,
                    Bitmap.Config.ARGB_8888);
        } else if (this.variant == 1) {
            discBitmap = ImageScaler.decodeScaled(host.context,
                    R.drawable.record_carouse_detail_animl, Bitmap.Config.ARGB_8888);
            backgroundBitmap = ImageScaler.decodeScaled(host.context,
                    R.drawable.record_carouse_detail_bg,
                    Bitmap.Config.ARGB_8888);
        }
    }

    public SpinningDiscView(MediaPlayerController host, Context context, int variant) {
        super(context);
        this.host = host;
        this.variant = variant;

        loadBitmaps();
        getHolder().addCallback(this);
    }

    final void releaseBitmaps() {
        // The fields are recycled but not nulled, so the view must not draw after this call.
        if (this.discBitmap != null)
            this.discBitmap.recycle();
        if (this.backgroundBitmap != null)
            this.backgroundBitmap.recycle();
    }

    final void pausePlayback() {
        if (host.mediaPlayer != null) {
            host.mediaPlayer.pause();
        }
        host.state = 2;
        // Goes through host.spinningDisc rather than this, so it stops whichever disc the host
        // currently holds.
        host.spinningDisc.stopSpinning();
        host.playButton
                .setImageResource(R.drawable.record_detail_play_select);
    }

    final void clearThread() {
        // Only drops the reference, so the next startThread or surfaceChanged builds a new thread;
        // a loop already running ends only when host.started turns false.
        drawThread = null;
    }

    final void startThread() {
        if (drawThread == null) {
            drawThread = new Thread(this);
            drawThread.start();
        }
    }

    public void startSpinning() {
        this.spinning = true;
        this.frameLock.open();
    }

    public void stopSpinning() {
        // Takes effect on the next frame, and the matrix keeps its current angle, so the disc
        // stops where it is.
        this.spinning = false;
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG));
        int centerX = this.viewWidth / 2;
        int centerY = this.viewHeight / 2;
        // The background and an unrotated disc are drawn centred first, and the rotated disc is
        // drawn over them with the matrix afterwards.
        drawCentered(canvas, this.backgroundBitmap, centerX, centerY, null);
        drawCentered(canvas, this.discBitmap, centerX, centerY, null);
        if (this.matrix == null) {
            this.matrix = new Matrix();
            // This offset centres the disc, so an 800-pixel disc in a 1000-pixel-wide view starts
            // at x = 100.
            this.matrix.setTranslate(
                    this.viewWidth / 2 - this.discBitmap.getWidth() / 2.0F,
                    this.viewHeight / 2 - this.discBitmap.getHeight() / 2.0F);
        }
        if (this.spinning) {
            // after a full turn, reset the matrix to the centered position
            if (this.rotation * this.angleStep >= 360) {
                this.rotation = 0;
                this.matrix.reset();
                this.matrix.setTranslate(
                        this.viewWidth / 2 - this.discBitmap.getWidth() / 2.0F,
                        this.viewHeight / 2 - this.discBitmap.getHeight() / 2.0F);
            }
            // postRotate is applied after the translation and turns about the view centre, so the
            // disc spins in place by angleStep each frame.
            this.matrix.postRotate(this.angleStep, centerX, centerY);
            this.rotation++;
        }

        canvas.drawBitmap(this.discBitmap, this.matrix, null);

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG));

    }

    @Override
    public void run() {
        host.started = true;

        while (this.host.started) {
            if (!this.spinning) {
                stopSpinning();
            }
            // Any exception while drawing is swallowed, so one failed frame does not end the
            // thread.
            try {
                Canvas canvas = null;

                // A null canvas skips straight to the next iteration, without the sleep.
                if ((canvas = this.getHolder().lockCanvas()) == null) {
                    continue;
                }
                canvas.drawColor(Color.WHITE);
                this.onDraw(canvas);
                this.getHolder().unlockCanvasAndPost(canvas);
            } catch (Exception ex) {
            }
            try {
                // This sleep sets the pace of the angleStep rotation.
                Thread.sleep(this.frameDelayMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        this.viewWidth = width;
        this.viewHeight = height;

        if ((this.discBitmap.getWidth() != this.viewWidth)
                || (this.discBitmap.getHeight() != this.viewHeight)) {
            // The disc becomes a square 80% of the surface width, so a width of 1080 gives 864 by
            // 864; extractThumbnail scales and centre-crops.
            this.discBitmap = ThumbnailUtils.extractThumbnail(this.discBitmap,
                    width * 8 / 10, width * 8 / 10);
        }
        if ((this.backgroundBitmap.getWidth() != this.viewWidth)
                || (this.backgroundBitmap.getHeight() != this.viewHeight)) {
            this.backgroundBitmap = ThumbnailUtils.extractThumbnail(
                    this.backgroundBitmap, width, height);
        }
        if (drawThread == null) {
            drawThread = new Thread(this);
            drawThread.start();
        }

        // Closing resets the condition variable so that a later startSpinning can open it again.
        this.frameLock.close();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        clearThread();
    }
}
