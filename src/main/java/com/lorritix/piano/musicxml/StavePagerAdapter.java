/*
 * Builds one pager page per entry of the stave's page map, on demand. instantiateItem decodes the
 * stored image bytes and scales them to the screen width. It replays any contrast marks for that
 * page through the stave, then stacks the image, a play bar and a page-number label in a
 * RelativeLayout. The returned layout itself is the page key for destroyItem and isViewFromObject.
 */
package com.lorritix.piano.musicxml;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorritix.piano.contrast.ContrastMark;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class StavePagerAdapter
  extends PagerAdapter
{
  final Stave stave;
  
  StavePagerAdapter(Stave stave)
  {
    this.stave = stave;
  }
  
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
  }
  
  public int getCount()
  {
    // instantiateItem reads staveMap at each index below this count.
    return this.stave.staveMap.size();
  }
  
  public Object instantiateItem(ViewGroup container, final int position)
  {
    RelativeLayout pageLayout = new RelativeLayout(Stave.mContext);
    ImageView staveView = new ImageView(Stave.mContext);
    final ImageView playBar = new ImageView(Stave.mContext);
    TextView pageNumberView = new TextView(Stave.mContext);
    byte[] staveBytes = (byte[])this.stave.staveMap.get(position);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inInputShareable = true;
    options.inPurgeable = true;
    // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    Bitmap bitmap = BitmapFactory.decodeByteArray(staveBytes, 0, staveBytes.length, options);
    int width = bitmap.getWidth();
    // One factor on both axes keeps the aspect ratio: a 720 px wide image on a 1080 px screen
    // scales by 1.5, so 720x1000 becomes 1080x1500.
    this.stave.matrix.setScale(1.0F * this.stave.screenWidth / width, 1.0F * this.stave.screenWidth / width);
    Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), this.stave.matrix, true);
    // createBitmap can return the source itself, so the source is recycled only when a separate
    // bitmap was made.
    if (scaledBitmap != bitmap && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
    // The stave's bitmap height is recorded only at unit vertical zoom.
    if (this.stave.zoomH == 1.0F) {
      this.stave.staveBitmapHeight = scaledBitmap.getHeight();
    }
    if ((this.stave.needContrast) && (this.stave.hashMaps != null))
    {
      // Marks are keyed by page position as a string, such as "0" for the first page.
      HashMap marks = (HashMap)this.stave.hashMaps.get(position + "");
      if (marks != null)
      {
        Iterator iterator = marks.entrySet().iterator();
        while (iterator.hasNext())
        {
          ContrastMark mark = (ContrastMark)((Map.Entry)iterator.next()).getValue();
          this.stave.drawResult(position, mark.x, mark.y, false);
        }
      }
    }
    staveView.setBackgroundDrawable(new BitmapDrawable(Stave.mContext.getResources(), scaledBitmap));
    RelativeLayout.LayoutParams staveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    staveParams.setMargins(0, this.stave.marginTop, 0, 0);
    staveView.setId(100);
    staveView.setLayoutParams(staveParams);
    playBar.setBackgroundColor(Color.argb(127, 18, 165, 230));
    RelativeLayout.LayoutParams numberParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Both rules refer to id 100, so the page number is placed relative to the stave image.
    numberParams.addRule(8, 100);
    numberParams.addRule(7, 100);
    numberParams.setMargins(0, 0, 20, 0);
    pageNumberView.setTextSize(20.0F);
    pageNumberView.setTextColor(Color.BLACK);
    pageNumberView.setLayoutParams(numberParams);
    pageLayout.addView(staveView);
    pageLayout.addView(playBar);
    pageLayout.addView(pageNumberView);
    // One-based label over pageViewSize rather than getCount: position 0 with 5 pages reads 1/5.
    pageNumberView.setText(1 + position + "/" + this.stave.pageViewSize);
    playBar.setTag("playNoteBar" + position);
    pageLayout.setOnTouchListener(new StavePageTouchListener(this, playBar));
    pageLayout.setTag("" + position);
    container.addView(pageLayout);
    return pageLayout;
  }
  
  public boolean isViewFromObject(View view, Object object)
  {
    // Message 2000 goes out on every lookup the pager makes, not only on scrolls.
    this.stave.mHandler.sendEmptyMessage(2000);
    return view == object;
  }
}
