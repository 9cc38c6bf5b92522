/*
 * Orders City objects by their pinyin strings, comparing character by character through the
 * activity's alpaValue. When one string is a prefix of the other, the shorter one comes first.
 */
package com.lorritix.piano.activity;

import com.lorritix.piano.model.City;

import java.util.Comparator;

class CityNameComparator implements Comparator {

	final CityListActivity activity;

	CityNameComparator(CityListActivity activity) {
		this.activity = activity;
	}

	public int compareCities(City c1, City c2) {
		int ret = 0;
		char[] s1 = c1.pinyin.toCharArray();
		char[] s2 = c2.pinyin.toCharArray();
		// Example: "bei" against "beijing" gives equal values for all three shared characters, so
		// the result is 3 - 7 = -4.
		for (int i = 0; i < s1.length && i < s2.length; i++) {
			int a = activity.alpaValue(s1[i]);
			int b = activity.alpaValue(s2[i]);
			if (a != b) {
				ret = a - b;
				return ret;
			}
		}
		if (s1.length != s2.length) {
			ret = s1.length - s2.length;
		}
		return ret;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareCities((City) o1, (City) o2);
	}

}
