/*
 * Checks that Md5Utils.md5 returns the 32-character lower-case hex digest of "a" and of "abc".
 */
package com.elvador.worker.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5UtilsTest {
	@Test
	public void md5IsLowerCaseHexOfTheRfc1321Vectors() {
		// "a" checks that a byte below 0x10 keeps its leading zero.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Utils.md5("a"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
	}
}
