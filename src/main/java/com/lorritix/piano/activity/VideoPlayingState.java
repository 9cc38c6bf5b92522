package com.lorritix.piano.activity;

/**
 * Lifecycle states that VideoPlayingPrepareHandler reads and sets on VideoPlayingActivity.
 */
enum VideoPlayingState{
	PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED;
}
