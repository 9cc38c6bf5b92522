/*
 * Calendar listener fired after a date tap; the calendar calls onComplete (views.OnCompleteListener).
 */
package com.lorritix.piano.jsbridge;

import com.lorritix.piano.views.OnCompleteListener;

public interface OnSyncListener extends OnCompleteListener {
}
