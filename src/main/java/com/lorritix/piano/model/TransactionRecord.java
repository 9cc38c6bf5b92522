/*
 * Serializable record of one transaction: order id, time, title, type, remark, amount, balance and
 * status.
 */
package com.lorritix.piano.model;

public class TransactionRecord extends BaseModel {

	
	private String orderId;
	private String createTime;
	private String title;
	private String type;
	private String remark;
	/**
	 * Amount and balance are boxed Longs and stay null until set, so unboxing them into long
	 * before then throws NullPointerException. Status is an int that starts at 0.
	 */
	private Long amount;
	private Long balance;
	private int status;
	
	
	
	public String getTitle() {
		return title;
	}


	public void setStatus(int status) {
		this.status = status;
	}


	public void setAmount(Long amount) {
		this.amount = amount;
	}


	public void setType(String type) {
		this.type = type;
	}

	public Long getAmount() {
		return amount;
	}


	public void setBalance(Long balance) {
		this.balance = balance;
	}


	public void setTitle(String title) {
		this.title = title;
	}

	public Long getBalance() {
		return balance;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public String getRemark() {
		return remark;
	}


	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


	public String getCreateTime() {
		return createTime;
	}


	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}


	public String getOrderId() {
		return orderId;
	}


	public int getStatus() {
		return status;
	}
	
	
}
