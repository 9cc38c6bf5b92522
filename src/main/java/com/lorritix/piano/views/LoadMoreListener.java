/*
 * Single callback signalling that a load has finished.
 */
package com.lorritix.piano.views;

public interface LoadMoreListener {

	public void onFinish();

}
