/*
 * Public holder for a repeat's name, start and end flags, and integer time marks.
 */
package com.lorritix.piano.musicxml.att;

public class Repeat {
	public String name="";
	public boolean start=false; 
	public int startTime=0;
	public int oneHouseTime=0;
	public int towHouseTime=0;
	public int fineTime=0;
	public boolean end=false;
	public int endTime=0;
}
