/*
 * Single callback signalling cancellation, with no arguments or result.
 */
package com.lorritix.piano.jsbridge;

public interface OnEndDateListener {
    void onCancel();
}
