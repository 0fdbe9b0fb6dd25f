/*
 * Validates phone and ID card numbers by whole-string regex matches, and checks ID card numbers
 * further with a weighted checksum.
 */
package com.elvador.worker.utils;

import java.util.regex.Pattern;

/**
 * Checks of what the user types in: a mainland mobile number and an 18-character ID card number.
 */
public class PhoneUtils {
	/** 11 digits: 1, then 3 to 9, then nine digits. */
	private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
	/** Weights of the first 17 digits of an ID card number, and the check character for sum % 11. */
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CHARS = "10X98765432";

	/**
	 * True when the text is NOT a valid mainland mobile number, e.g. "12345678901" or
	 * "1381234567a"; false for "13812345678".
	 */
	public static boolean isInvalid(String phone) {
		return !MOBILE.matcher(phone).matches();
	}

	/**
	 * True for an 18-character ID card number whose last character (a digit, or X/x) matches the
	 * check character computed from the first 17 digits.
	 */
	public static boolean isIdCardNumber(String number) {
		// The regex guarantees 17 leading digits, so each charAt(i) - '0' below lies between 0 and
		// 9.
		if (!number.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (number.charAt(i) - '0') * WEIGHTS[i];
		}
		// Example: seventeen zeros give a sum of 0, and CHECK_CHARS.charAt(0) is '1', so
		// "000000000000000001" passes; a lower-case x is compared as X.
		return CHECK_CHARS.charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
	}
}
