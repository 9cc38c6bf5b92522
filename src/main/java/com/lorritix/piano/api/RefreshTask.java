/*
 * Runnable that asks the holder's loader for the bitmap at the loading URL stored in
 * PreferenceStore.
 */
package com.lorritix.piano.api;

import com.lorritix.piano.database.PreferenceStore;

class RefreshTask implements Runnable {

	final StartPageRequest holder;
	
	RefreshTask(StartPageRequest holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		holder.loader.getBitmap(PreferenceStore.getInstance().getLoadingUrl());
	}
}
