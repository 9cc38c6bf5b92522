package com.lorritix.piano.musicxml.att;

public class Words {
	/**
	 * 相对左侧的水平位置
	 */
	private float X=0;
	/**
	 * 默认0，相对于默认值的垂直位置
	 */
	private float Y=0;
	/**
	 * 默认left，"L"R，C，justify
	 */
	private String justify="";
	/**
	 * 默认bottom,"L"bittom，middle，top
	 */
	private String valign="";
	/**
	 * 默认none ；其他值bold
	 */
	private String fontWeight="";
	
	private String content="";
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @return the fontWeight
	 */
	public String getFontWeight() {
		return fontWeight;
	}
	/**
	 * @return the justify
	 */
	public String getJustify() {
		return justify;
	}
	/**
	 * @return the valign
	 */
	public String getValign() {
		return valign;
	}
	/**
	 * @return the x
	 */
	public float getX() {
		return X;
	}
	/**
	 * @return the y
	 */
	public float getY() {
		return Y;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * @param fontWeight the fontWeight to set
	 */
	public void setFontWeight(String fontWeight) {
		this.fontWeight = fontWeight;
	}
	/**
	 * @param justify the justify to set
	 */
	public void setJustify(String justify) {
		this.justify = justify;
	}
	/**
	 * @param valign the valign to set
	 */
	public void setValign(String valign) {
		this.valign = valign;
	}
	/**
	 * @param x the x to set
	 */
	public void setX(float x) {
		X = x;
	}
	/**
	 * @param y the y to set
	 */
	public void setY(float y) {
		Y = y;
	}
}
