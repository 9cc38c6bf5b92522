/*
 * Holds a tempo marking's beat unit and per-minute text as strings plus an X/Y position, storing
 * values without parsing anything.
 */
package com.lorritix.piano.musicxml.att;

public class Metronome {
	private String beatUnit;//节拍
	private String perMinute;//速度（每分钟）
	private float X;
	private float Y;
	public String getBeatUnit() {
		return beatUnit;
	}
	public String getPerMinute() {
		return perMinute;
	}
	public float getX() {
		return X;
	}
	public float getY() {
		return Y;
	}
	public void setBeatUnit(String beatUnit) {
		this.beatUnit = beatUnit;
	}
	public void setPerMinute(String perMinute) {
		this.perMinute = perMinute;
	}
	public void setX(float x) {
		X = x;
	}
	public void setY(float y) {
		Y = y;
	}
	
}
