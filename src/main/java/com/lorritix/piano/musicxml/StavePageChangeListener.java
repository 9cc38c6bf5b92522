/*
 * Forwards every page scroll and scroll-state change of the stave's pager to the stave's handler
 * as message 2000; selecting a page sends nothing.
 */
package com.lorritix.piano.musicxml;

import android.support.v4.view.ViewPager;

class StavePageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final Stave stave;
  
  StavePageChangeListener(Stave stave)
  {
    this.stave = stave;
  }
  
  public void onPageScrollStateChanged(int state)
  {
    this.stave.mHandler.sendEmptyMessage(2000);
  }
  
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    this.stave.mHandler.sendEmptyMessage(2000);
  }
  
  public void onPageSelected(int position) {}
}
