/*
 * Public progress counters and a label, all starting at zero or empty.
 */
package com.lorritix.piano.model;

public class ProgressInfo {
	public String label="";
	public int total;
	public int done=0;
	public int remaining=0;
	public int score=0;
	public int rank=0;
}
