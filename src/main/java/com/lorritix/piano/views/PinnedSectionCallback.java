/*
 * Same two methods as PinnedSectionAdapter: section lookup by position and header view filling.
 * isSectionPinned says whether a header or footer row of the list pins.
 */
package com.lorritix.piano.views;

import android.view.View;
import android.widget.ListView;

public interface PinnedSectionCallback {

     int getItemSection(int position);

     public void updateSectionView(View v, int position, int section);

     boolean isSectionPinned(int position, ListView listView);
}
