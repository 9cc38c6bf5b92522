/*
 * A page tap passes the index fixed when the page was created to the banner's item listener. If no
 * listener is set, nothing happens.
 */
package com.lorritix.piano.views;

import android.view.View;

class FlashPageClickListener implements View.OnClickListener {
    final FlashPagerAdapter adapter;
    final int position;
    
    FlashPageClickListener(FlashPagerAdapter adapter, int position)
    {
       this.adapter = adapter;
       this.position = position;
    }

   /*    link点击 */
    public void onClick(View paramView)
    {
  		   if(adapter.flashView.itemIndexListener != null)
  		   {
  			   adapter.flashView.itemIndexListener.onItemIndex(position);
  		   }
       
    }
}
