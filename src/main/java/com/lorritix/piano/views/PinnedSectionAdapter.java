/*
 * Maps positions to sections and fills a section's header view.
 */
package com.lorritix.piano.views;

import android.view.View;

public interface PinnedSectionAdapter {

    int getItemSection(int position);

    public void updateSectionView(View v, int position, int section);
}
