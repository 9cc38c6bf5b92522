package com.lorritix.piano.activity;

/**
 * Player lifecycle states that VideoPrepareHandler checks and sets on VideoDetailActivity.
 */
enum PlayerState{
	PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED;
}
