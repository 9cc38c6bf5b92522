/*
 * Same two methods as PinnedSectionAdapter: section lookup by position and header view filling.
 */
package com.lorritix.piano.views;

import android.view.View;

public interface PinnedSectionCallback {

     int getItemSection(int position);

     public void updateSectionView(View v, int position, int section);
}
