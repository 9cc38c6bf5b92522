/*
 * Orders Map.Entry objects by their String keys for SignUtil.signParams. Keys are lower-cased and
 * compared character by character on the numbers from SignUtil.gbkCode.
 */
package com.lorritix.piano.transfer;

import java.util.Comparator;
import java.util.Map;

final class PinyinComparator implements Comparator {
	  public int comparePinyin(Map.Entry e1, Map.Entry e2) {
		  String key1 = (String)e1.getKey();
		  String key2 = (String)e2.getKey();
		  key1 = key1.toLowerCase();
		  key2 = key2.toLowerCase();
	      char[] k1 = key1.toCharArray();
	      char[] k2 = key2.toCharArray();
	      int min = k1.length > k2.length ? k2.length : k1.length;
	      for(int i=0;i<min;i++) {
	          int cm = SignUtil.gbkCode(k1[i]) - SignUtil.gbkCode(k2[i]);
	          if(cm != 0) {
	              return cm;
	          }
	      }
	      // When one key is a prefix of the other, the shorter sorts first. For example, "ab"
	      // against "abc" returns -1.
	      int len = k1.length - k2.length;
	      if(len != 0) {
	          return len;
	      }
	      return 0;
	  }

	  @Override
	  public int compare(Object o1, Object o2) {
	    return comparePinyin((Map.Entry) o1, (Map.Entry) o2);
	  }
	}
