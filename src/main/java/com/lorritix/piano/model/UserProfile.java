/*
 * Plain holder for a user's profile: name, nickname, avatar, gender, birthday, city, school,
 * grade, bio, level, score and email, all strings set and read through accessors.
 */
package com.lorritix.piano.model;

/**
 * user profile
 */
public class UserProfile {

	private String name ;
	private String avatar;
	private String gender;
	private String birthday;
	private String city;
	private String school;
	private String grade;
	private String bio;
	/**
	 * Level and score are text like every other field, so ordering or arithmetic on them needs
	 * parsing first. Birthday likewise carries no date type.
	 */
	private String level;
	private String score;
	private String nickName;
	private String email;
	
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getCity() {
		return city;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getSchool() {
		return school;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getGrade() {
		return grade;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public String getBio() {
		return bio;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getLevel() {
		return level;
	}
	public void setBio(String bio) {
		this.bio = bio;
	}
	public String getScore() {
		return score;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getNickName() {
		return nickName;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getEmail() {
		return email;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getName() {
		return name;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setName(String name) {
		this.name = name;
	}
}
