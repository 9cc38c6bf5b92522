/*
 * Lets a view report whether it can currently be pulled in either direction.
 */
package com.lorritix.piano.views;

public interface ScrollStateChecker {

    /** @return whether the view can be pulled down for refreshing.*/
    boolean canPullDown();

    /** @return whether the view can be pulled up for loading more.*/
    boolean canPullUp();

}
