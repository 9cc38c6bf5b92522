/*
 * Scrolls the content view vertically by the container's measured height minus the content height
 * and an offset. The result is never below zero.
 */
package com.lorritix.piano.views;

import android.view.View;

final class ScrollToBottomRunnable implements Runnable {
    final View content;
    final View container;
    final int offset;

    ScrollToBottomRunnable(View content, View container, int offset) {
        this.content = content;
        this.container = container;
        this.offset = offset;

    }

    public void run() {
        if (content != null && container != null) {
            int value;

            // Example: container 800, content 600 and offset 50 give 150. A taller content view
            // gives a negative value, which is clamped to 0.
            value = container.getMeasuredHeight() - content.getHeight() - offset;

            value = value < 0? 0 : value;            
            content.scrollTo(0, value);
            content.invalidate();
          
        }
    }
}
