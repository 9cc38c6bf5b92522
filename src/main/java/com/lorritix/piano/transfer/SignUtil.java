/*
 * MD5 hex helpers and request signing. signParams adds default platform, appname and mechineid
 * entries to the map and sorts the entries by key with PinyinComparator, which uses gbkCode. It
 * then joins only the values in that order, appends AppConstants.md5Key and hashes the UTF-8
 * bytes. buildSign hashes the token, method, current second and a fixed suffix into a
 * "&time=...&sign=..." query fragment.
 */
package com.lorritix.piano.transfer;

import com.lorritix.piano.app.AppConstants;
import com.lorritix.piano.app.PianoApp;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

@SuppressWarnings({"unchecked"})
public class SignUtil {
	
	private static Comparator comparator = new PinyinComparator();

	// Keeps only the low 8 bits of each char, so characters above 255 lose information. For ASCII
	// text the result equals md5Utf8. Returns "" if MD5 is unavailable.
	public static String md5(String str) {
		MessageDigest digester = null;
	    try {
	        digester = MessageDigest.getInstance("MD5");
	    } catch (Exception e) {
	        e.printStackTrace();
	        return "";
	    }
	    char[] cteStr = str.toCharArray();
	    byte[] byteArray = new byte[cteStr.length];
	    for (int i = 0; i < cteStr.length; i++) {
	        byteArray[i] = (byte) cteStr[i];
	    }
	    byte[] md5Bytes = digester.digest(byteArray);
	    StringBuffer hexValue = new StringBuffer();
	    for (int i = 0; i < md5Bytes.length; i++) {
	        int val = (md5Bytes[i]) & 0xff;
	        // Pads single-digit bytes so the result is always 32 lowercase hex characters; for
	        // example, 0x0a becomes "0a", not "a".
	        if (val < 16) {
	            hexValue.append("0");
	        }
	        hexValue.append(Integer.toHexString(val));
	    }
	    return hexValue.toString();
	}
	
	public static String buildSign(String token, String methodDesc) {
	    Calendar c = Calendar.getInstance();
	    // Whole seconds since the epoch; the same value goes into the hash and the returned time
	    // parameter.
	    long ts = c.getTimeInMillis() / 1000;
	    String key = token + methodDesc + ts + "SIGN_SALT_PLACEHOLDER";
	    return "&time=" + ts + "&sign=" + md5(key).toLowerCase();
	}
		
	// Adds the default entries to the caller's own map. Keys must be Strings because the
	// comparator casts them. A null value is appended as the text "null".
	public static String signParams(Map params) {
	    if (params == null) {
	        return "";
	    }
	    if (!params.containsKey("platform")) {
	        params.put("platform", "3");
	    }
	    if (!params.containsKey("appname")) {
	        params.put("appname", "violin");
	    }
	    if (!params.containsKey("mechineid")) {
	        params.put("mechineid",PianoApp.deviceId);
	    }
	    
	    Set<Entry<String, String>> set = (Set<Entry<String, String>>) params.
	            entrySet();
	    List<Entry<String, String>> list = new ArrayList(set);
	    // Keys decide only the order. For example, {b=2, a=1} yields "12" followed by md5Key
	    // before hashing.
	    Collections.sort(list, comparator);
	    String values = "";
	    for (int i = 0; i < list.size(); i++) { // sorted entrys
	        values += list.get(i).getValue();
	    }
	    try {
	        values += AppConstants.md5Key;
	        // UTF-8 is always available on Java platforms, so the "" fallback is not reached in
	        // practice.
	        return SignUtil.md5Bytes(values.getBytes("UTF-8"));
	    } catch (UnsupportedEncodingException e) {
	    }
	    return "";
	}

	public static String md5Bytes(byte[] bytes) {
	    MessageDigest digester = null;
	    try {
	        digester = MessageDigest.getInstance("MD5");
	    } catch (Exception e) {
	        e.printStackTrace();
	        return "";
	    }
	    byte[] md5Bytes = digester.digest(bytes);
	    StringBuffer hexValue = new StringBuffer();
	    for (int i = 0; i < md5Bytes.length; i++) {
	        int val = ( (int) md5Bytes[i]) & 0xff;
	        if (val < 16) {
	            hexValue.append("0");
	        }
	        hexValue.append(Integer.toHexString(val));
	    }
	    return hexValue.toString();
	}

	// A one-byte GBK character returns its byte value, e.g. 'a' gives 97. For two bytes, each is
	// shifted by 0xa0 and combined as i*100+j. For example, bytes 0xB0 0xA1 give i=16, j=1 and the
	// value 1601.
	static int gbkCode(char chineseChar) {
        byte[] b = null;
        try {
            b = new StringBuffer().append(chineseChar).toString().getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int v=0;
        if(b.length == 1){
            v = b[0];
        }else{
            int i=b[0]-0xa0+256;
            int j=b[1]-0xa0+256;
            v=i*100+j;
        }
        return v;
    }

    // Produces the same lowercase hex as md5Bytes over UTF-8 bytes, but throws RuntimeException
    // instead of returning "".
    public static String md5Utf8(String dd) {
        byte[] bytes;
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            bytes = mdInst.digest(dd.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hexString = new StringBuilder(bytes.length * 2);
        for (byte bb : bytes) {
            if ((bb & 0xFF) < 16) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(bb & 0xFF));
        }
        return hexString.toString();
    }
}
