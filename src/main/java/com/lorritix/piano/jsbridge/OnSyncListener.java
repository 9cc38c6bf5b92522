/*
 * Single callback signalling dismissal, with no arguments or result.
 */
package com.lorritix.piano.jsbridge;

public interface OnSyncListener {
    void onDismiss();
}
