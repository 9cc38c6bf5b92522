package com.lorritix.piano.musicxml.att;

/**
 * 音符的记号：连线（slur）、断奏、重音、弓法、延长记号等
 */
public class Notations {
	private String name = "";// 记号名称，如slur、staccato
	private String type = "";// slur为start/stop，其它为显示的符号
	private String orientation;// 连线方向over/under
	public void setName(String name) {
		this.name = name;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
}
