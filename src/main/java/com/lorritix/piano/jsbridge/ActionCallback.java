/*
 * Single callback that receives a result as a string.
 */
package com.lorritix.piano.jsbridge;

public interface ActionCallback {
    void onAction(String data);
}
