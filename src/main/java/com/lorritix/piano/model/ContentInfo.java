/*
 * Generic content record with private fields behind getters and setters, plus public fields read
 * and written directly. Strings default to "" except extra, label, value, unit and rawList, which
 * start null, and type starts at -1. setRawList keeps the raw comma-separated text and its split
 * form in segments together.
 */
package com.lorritix.piano.model;

public class ContentInfo {
	
	/**
	 * Among this class's methods only setRawList fills it, directly or through setVideoIds, so it
	 * stays null until one of them runs.
	 */
	public String[] segments; 
	private int type = -1;
	private String name = "";
	private String description = "";
	private String tag = "";
	private String icon = "";
	private String extra=null;
		
	public String getName() {
		return name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRawList() {
		return rawList;
	}

	public void setRawList(String rawList) {
		this.rawList = rawList;
		// String.split drops trailing empty pieces: "3,5,8" gives three segments, "3,5," gives
		// two, and "" gives one empty segment.
		this.segments= this.rawList.split(",");
	}

	// the books whose videos the account has bought are its permissions
	public String getVideoIds() {
		return rawList;
	}

	/**
	 * Shares rawList with setRawList, so getVideoIds and getRawList always return the same text.
	 */
	public void setVideoIds(String videoIds) {
		setRawList(videoIds);
	}

	private String color="";
	private String size="";
	private String duration="";
	private String status="";
	private String label;
	private String value;
	private String unit;
	private String rawList;
	
	
	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
		
	}

	public int getType() {
		return type;
	}
	
	/**
	 * Public fields with "" defaults, accessed directly rather than through accessors.
	 */
	public String id="";
	public String code = "";
	public String title="";
	public String subtitle="";
	public String url = "";
	public String content="";
	public String source ="";
	public String extra2 = "";
	public String extra3 = "";
	public String extra4 = "";
	
	

}
