/*
 * Returns the MD5 of a string as 32 uppercase hex characters, or null if hashing throws.
 */
package com.yy.only.utils;

import java.security.MessageDigest;

public final class Md5Util {
	public static final String md5(String s) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		String result = null;
		try {
			// Uses the platform default charset, so non-ASCII text can hash differently where
			// defaults differ.
			byte[] bytes = s.getBytes();
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(bytes);
			byte[] digestBytes = messagedigest.digest();
			int len = digestBytes.length;
			char hexChars[] = new char[len * 2];
			int k = 0;
			for (int i = 0; i < len; i++) {
				byte byte0 = digestBytes[i];
				// Each byte gives two digits, high nibble first; for example, 0xA7 gives 'A' then
				// '7'. The mask drops sign bits that come from promoting a negative byte.
				hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
				hexChars[k++] = hexDigits[byte0 & 0xf];
			}
			result = new String(hexChars);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
