package com.lorritix.piano.contrast;

/**
 * 比谱结果点：谱面上的位置，state 0为红点、1为黄点、2及以上不显示，time为记录时间（毫秒）
 */
public class ContrastMark {
	public float x;
	public float y;
	public int state;
	public long time;
}
