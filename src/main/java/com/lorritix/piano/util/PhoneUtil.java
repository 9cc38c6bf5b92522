package com.lorritix.piano.util;

import java.util.regex.Pattern;

/**
 * 手机号码校验：11位，以13至19开头
 */
public class PhoneUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isPhoneNumber(String number) {
		return number != null && MOBILE.matcher(number.trim()).matches();
	}
}
