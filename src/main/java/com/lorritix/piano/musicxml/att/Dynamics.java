package com.lorritix.piano.musicxml.att;

/**
 * 力度记号（p、f、mf……），位置单位为tenths
 */
public class Dynamics {
	private int X;
	private int Y;
	private String type = "";// 力度名称，如p、f
	public int getX() {
		return X;
	}
	public void setX(int x) {
		X = x;
	}
	public void setY(int y) {
		Y = y;
	}
	public void setType(String type) {
		this.type = type;
	}
}
