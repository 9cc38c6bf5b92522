/*
 * Single callback signalling completion, with no arguments or result.
 */
package com.lorritix.piano.jsbridge;

public interface OnStartDateListener {
    void onComplete();
}
