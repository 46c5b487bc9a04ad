/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes, 32 characters long, or the input itself
 * if hashing throws.
 */
package com.pelrovo.agent.android.core.utils;

import java.security.MessageDigest;

public class HashUtils {

	public static String generateMD5Code(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking makes byte -1 print as ff, not as a negative number.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return text;
		}
	}
}
