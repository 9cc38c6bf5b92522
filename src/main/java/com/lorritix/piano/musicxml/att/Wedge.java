/*
 * Private holder for a wedge's type and X/Y position, with empty type and zero offsets by default.
 */
package com.lorritix.piano.musicxml.att;

public class Wedge {
	/**
	 * type为crescendo时候为渐强，type为diminuendo时候为渐弱，type为stop时候为结束
	 */
	private String type="";
	/**
	 * 相对于staff左侧的位置，单位为tenths
	 */
	private float X;
	/**
	 * 相对于Y默认位置的距离，单位为tenths，为正则相对默认位置上移，为负则下移
	 */
	private float Y;

}
