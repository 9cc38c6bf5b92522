/*
 * Serializable record of one exchange entry (name, code, date, address, amount, remark) that also
 * carries a selection flag, a token and paging values. getStatusText maps a status key to a
 * display label, and toString joins the main fields.
 */
package com.lorritix.piano.model;

public class ExchangeRecord extends BaseModel {

	private String name;
	private String code;
	private String date;
	private String address;
	private int amount;
	private String remark;

	private boolean selected;
	private String token;
	private String id;
	
	/**
	 * Paging starts at page 1; total and pageSize start at 0 until set.
	 */
	private int page=1;
	private int total;
	private int pageSize;
	
	/**
	 * Keys 1 and 2 each map to their own fixed label, and the first of these labels contains a
	 * tab. Any other key returns null, so a caller must handle a missing label.
	 */
	public static String getStatusText(int key) {
		String txt=null;
		switch (key) {
		case 1:	
			txt="兑\t换";
			break;
		case 2:	
			txt="已兑换";
			break;
		default:
			break;
		}
		return txt;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	 

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	
	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPage(int page) {
		this.page = page;
	}
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setTotal(int total) {
		this.total = total;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getAmount() {
		return amount;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getPage() {
		return page;
	}
	
	public int getTotal() {
		return total;
	}
	
	@Override
	public String toString(){
		// Joins five fields with commas in a fixed order, and unset strings print as "null". For
		// example, name "Pen", code "A1", amount 3 and nothing else set gives
		// "Pen,null,null,A1,3".
		return this.name+","+this.date+","+this.address+","+this.code+","+this.amount;
	}

}
