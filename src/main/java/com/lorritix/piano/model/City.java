package com.lorritix.piano.model;

import java.util.List;

/**
 * 城市列表中的一个城市（transfer/CityParser 从随应用的城市表读出）；districts 中每项是
 * districtcode、districtname 两个键的 Map
 */
public class City {

	public String cityCode;
	public String cityName;
	public String pinyin;
	public String lng;
	public String lat;
	public String firstLetter;
	public List districts;
}
