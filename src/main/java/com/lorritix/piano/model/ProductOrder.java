/*
 * Holds one product order and builds it from a JSON object. parseOrder copies twelve keys into the
 * fields through the setters. Getters expose the description, prices, quantity, creation date,
 * image and phone.
 */
package com.lorritix.piano.model;

import org.json.JSONObject;

public class ProductOrder {
	
	private String transId ;
	private String description;
	private int totalPrice;
	private int num;
	private String address;
	
	private String comment;
	private int unitPrice;
	private String goldBean;
	private String realName;
	
	private String createDate;
	private String activeImg;
	private String tel;
	
	/**
	 * All twelve keys are required. A missing key, a value getInt cannot read as an integer, or
	 * text that is not JSON makes the method return null instead of a partly filled order.
	 */
	public static ProductOrder parseOrder(String json){
		ProductOrder order=new ProductOrder();
		try{
			JSONObject jObject = new JSONObject(json);
			 order.setTransId(jObject.getString("TransID"));
			 order.setDescription(jObject.getString("Description"));
			 // Price keys are abbreviated on the wire: "TPrice" fills totalPrice and "UPrice"
			 // fills unitPrice.
			 order.setTotalPrice(jObject.getInt("TPrice"));
			 order.setNum(jObject.getInt("Num"));
			 order.setAddress(jObject.getString("Address"));
			 order.setComment(jObject.getString("Comment"));
			 order.setUnitPrice(jObject.getInt("UPrice"));
			 // GoldBean is kept as text, unlike the integer prices.
			 order.setGoldBean(jObject.getString("GoldBean"));
			 order.setRealName(jObject.getString("RealName"));
			 order.setCreateDate(jObject.getString("CreateDate"));
			 order.setActiveImg(jObject.getString("ActiveImg"));
			 order.setTel(jObject.getString("Tel"));		
		}catch (Exception e) {
			order=null;
		}
		return order;
	}

	public String getDescription() {
		return description;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getNum() {
		return num;
	}

	public void setUnitPrice(int unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getUnitPrice() {
		return unitPrice;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setGoldBean(String goldBean) {
		this.goldBean = goldBean;
	}

	public String getActiveImg() {
		return activeImg;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setActiveImg(String activeImg) {
		this.activeImg = activeImg;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel() {
		return tel;
	}

	

}
