/*
 * Produces lower-case hex digests; md5 fixes the algorithm, and PasswordEncryptor calls hexDigest
 * with SHA-256.
 */
package com.elvador.worker.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the SMS-code requests: the lower-case hex MD5 digest (32 characters) of the text's UTF-8
 * bytes. The server recomputes it from the time stamp sent beside it and compares the text.
 */
public class Md5Utils {
	public static String md5(String text) {
		return hexDigest("MD5", text);
	}

	/** The lower-case hex digest of the text's UTF-8 bytes by the named algorithm. */
	static String hexDigest(String algorithm, String text) {
		try {
			byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x formats each byte as unsigned and zero-padded, so -1 becomes "ff" and 5
				// becomes "05", and every byte gives exactly two characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and SHA-256, so only other algorithm names
			// reach this line.
			throw new IllegalStateException(e);
		}
	}
}
