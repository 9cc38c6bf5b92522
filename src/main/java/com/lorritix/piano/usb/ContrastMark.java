/*
 * Holds one key event: its code, volume, pitch, velocity level, label, press state and start and
 * end times.
 */
package com.lorritix.piano.usb;

public class ContrastMark {
	public int code = 0;
	public float volume = 0;
	public float pitch = 0;
	public int velocityLevel = 0;// 键速等级
	public String label = "";
	public boolean pressed = false;
	public boolean held = false;
	public long startTime = 0;// 按键开始时间
	public long endTime = 0;// 按键结束时间

}
