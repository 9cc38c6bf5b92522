/*
 * Holds a name, value, note and extra string. The fields are package-private, so code in this
 * package can also read them directly.
 */
package com.lorritix.piano.model;

public class ItemInfo {
	String name;
	String value;
	String note;

	String extra;

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
