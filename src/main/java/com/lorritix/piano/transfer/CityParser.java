/*
 * SAX handler that builds a list of City objects from "city" elements, each carrying the
 * "district" elements nested inside it. startDocument creates the list. A city start opens a fresh
 * City and district list, and a district start opens a map. The matching end events append the
 * district to the current list, then attach that list to the city and add the city. getCities is
 * meaningful only after parsing ends.
 */
package com.lorritix.piano.transfer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.lorritix.piano.model.City;

public class CityParser extends DefaultHandler {
	@Override
	public void characters(char[] ch, int start, int length) {
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	@Override
	public void endElement(String url, String name, String qName) {
		if(name.equals("city")){
			// Each city start creates a new district list, so cities never share one.
			currentCity.districts = districts;
			cities.add(currentCity);
		}else if(name.equals("district")){
			districts.add(currentDistrict);
		}
	}
	private List cities;
	private City currentCity;
	private List districts;
	private Map currentDistrict;

	/**
	 * Returns null if no document has been parsed yet.
	 */
	public List getCities() {
		return cities;
	}
	@Override
	public void startDocument() throws SAXException {
		cities = new ArrayList();
		super.startDocument();
	}
	@Override
	public void startElement(String url, String name, String qName, Attributes attri) {
		if(name.equals("city")){
			currentCity = new City();
			currentCity.cityCode = attri.getValue("citycode");
			currentCity.cityName = attri.getValue("cityname");
			String pinyin = attri.getValue("pinyin");
			currentCity.pinyin = pinyin;
			currentCity.lng = attri.getValue("lng");
			currentCity.lat = attri.getValue("lat");
			// Takes the upper-cased first pinyin letter, e.g. "beijing" gives "B". A missing
			// pinyin attribute throws NullPointerException, and an empty one throws
			// StringIndexOutOfBoundsException.
			currentCity.firstLetter=pinyin.substring(0, 1).toUpperCase();
			districts = new ArrayList();
		}else if(name.equals("district")){
			// Each district is a map with the keys "districtcode" and "districtname", holding the
			// raw attribute values (null when absent).
			currentDistrict = new HashMap();
			currentDistrict.put("districtcode", attri.getValue("districtcode"));
			currentDistrict.put("districtname",attri.getValue("districtname"));
		}
	}
	private final int stateStart = 1;
	private final int stateCity = 2;
	private final int stateDistrict = 3;
	private final int stateDistrictItem = 4;
	private final int stateEnd = 5;
	private int parseState = 0;
	private boolean inCity = false;
	private boolean inDistrict = false;
	private boolean inItem = false;
}
