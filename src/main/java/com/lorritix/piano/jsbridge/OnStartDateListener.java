/*
 * Calendar listener fired after a month flip; the calendar calls onComplete (views.OnCompleteListener).
 */
package com.lorritix.piano.jsbridge;

import com.lorritix.piano.views.OnCompleteListener;

public interface OnStartDateListener extends OnCompleteListener {
}
