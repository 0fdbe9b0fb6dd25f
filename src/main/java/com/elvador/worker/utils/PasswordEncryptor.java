/*
 * Hashes passwords by handing them to Md5Utils.hexDigest with SHA-256, which gives 64 lower-case
 * hex characters.
 */
package com.elvador.worker.utils;

/**
 * Turns a password into the form the server stores and compares: the hex SHA-256 digest of its
 * UTF-8 bytes, so the same password always gives the same text.
 */
public class PasswordEncryptor {
	public String encrypt(String password) {
		return Md5Utils.hexDigest("SHA-256", password);
	}
}
