package com.lorritix.piano.data;

/**
 * 下单和找老师时填写的联系信息与选择，在这几个界面之间共用(单例)。
 */
public class UserInfoManager {

	private static UserInfoManager instance;

	private String id;
	private String realName;
	private String phone;
	private String other;
	private String address;
	private String remark;
	private String description;
	private String comment;
	private String firstChoice;
	private String secondChoice;
	private String thirdChoice;
	private String fourthChoice;
	private String fifthChoice;
	private String sixthChoice;
	private String firstResult;
	private String secondResult;
	private String thirdResult;

	public static synchronized UserInfoManager getInstance() {
		if (instance == null) {
			instance = new UserInfoManager();
		}
		return instance;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getRealName() {
		return realName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getOther() {
		return other;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setFirstChoice(String firstChoice) {
		this.firstChoice = firstChoice;
	}

	public void setSecondChoice(String secondChoice) {
		this.secondChoice = secondChoice;
	}

	public void setThirdChoice(String thirdChoice) {
		this.thirdChoice = thirdChoice;
	}

	public void setFourthChoice(String fourthChoice) {
		this.fourthChoice = fourthChoice;
	}

	public void setFifthChoice(String fifthChoice) {
		this.fifthChoice = fifthChoice;
	}

	public void setSixthChoice(String sixthChoice) {
		this.sixthChoice = sixthChoice;
	}

	public void setFirstResult(String firstResult) {
		this.firstResult = firstResult;
	}

	public void setSecondResult(String secondResult) {
		this.secondResult = secondResult;
	}

	public void setThirdResult(String thirdResult) {
		this.thirdResult = thirdResult;
	}
}
