/*
 * Checks PhoneUtils. isInvalid passes 11-digit numbers beginning 13 or 19 and refuses a wrong
 * second digit, a number not beginning with 1, 10 or 12 digits, a letter and the empty string.
 * isIdCardNumber needs exactly 18 characters, the last being the matching check character, a digit
 * or X in either case.
 */
package com.elvador.worker.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhoneUtilsTest {
	@Test
	public void mainlandMobileNumbersAreValid() {
		assertFalse(PhoneUtils.isInvalid("13812345678"));
		assertFalse(PhoneUtils.isInvalid("19912345678"));
	}

	@Test
	public void otherTextIsInvalid() {
		assertTrue(PhoneUtils.isInvalid("12812345678"));
		assertTrue(PhoneUtils.isInvalid("23812345678"));
		assertTrue(PhoneUtils.isInvalid("1381234567"));
		assertTrue(PhoneUtils.isInvalid("138123456789"));
		assertTrue(PhoneUtils.isInvalid("1381234567a"));
		assertTrue(PhoneUtils.isInvalid(""));
	}

	@Test
	public void idCardNumberNeedsEighteenCharactersAndItsCheckCharacter() {
		assertTrue(PhoneUtils.isIdCardNumber("110101199003074477"));
		assertTrue(PhoneUtils.isIdCardNumber("11010519491231002X"));
		assertTrue(PhoneUtils.isIdCardNumber("11010519491231002x"));
		// The same as the valid number above except for its last character, so only the check
		// character fails.
		assertFalse(PhoneUtils.isIdCardNumber("110101199003074478"));
		assertFalse(PhoneUtils.isIdCardNumber("11010519491231002Y"));
		// 17 and 19 characters are refused, and a letter other than X in the last place is refused
		// too.
		assertFalse(PhoneUtils.isIdCardNumber("11010119900307447"));
		assertFalse(PhoneUtils.isIdCardNumber("1101011990030744770"));
		assertFalse(PhoneUtils.isIdCardNumber("11010119900307447A"));
	}
}
