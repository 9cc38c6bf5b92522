/*
 * Long-click listener for the record list that only returns false, leaving every long press
 * unhandled by it; the wrapped RecordListCallback is stored but never read.
 */
package com.lorritix.piano.activity;

import android.view.View;
import android.widget.AdapterView;

class RecordLongClickListener implements AdapterView.OnItemLongClickListener
{
    final RecordListCallback parent;
    
    RecordLongClickListener(final RecordListCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        return false;
    }
}
