/*
 * Groups a profile and two lists. Each getter creates and keeps an empty value on first access, so
 * it never returns null and later calls share that instance.
 */
package com.lorritix.piano.model;

import java.util.ArrayList;
import java.util.List;

public class HomeData {
	private Book profile;
	private List banners;

	public List getBanners() {
		if (banners == null) {
			banners = new ArrayList();
		}
		return banners;
	}

	public void setProfile(Book tmp) {
		profile = tmp;
	}

	public void setBanners(List list) {
		banners = list;
	}

	public Book getProfile() {
		if (profile == null) {
			profile = new Book();
		}
		return profile;
	}

	private List items;

	public void setItems(List tl) {
		items = tl;
	}

	public List getItems() {
		if (items == null) {
			items = new ArrayList();
		}
		return items;
	}

}
