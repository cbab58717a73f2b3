package com.miderel.getex.text.string.util;

import java.nio.charset.Charset;
import java.util.Objects;

/**
 * Null-safe string comparison helpers, trimming, and encoding to bytes by charset name.
 */
public class StringHelper {

	public static final boolean isEqual(String a, String b) {
		return Objects.equals(a, b);
	}

	/**
	 * @return <code>str</code> without leading and trailing whitespace.
	 */
	public static final String normalize(String str) {
		// str must not be null. trim removes only characters up to U+0020, so other Unicode spaces
		// stay.
		return str.trim();
	}

	/**
	 * @param charsetName the name of the charset to encode <code>str</code> with.
	 * @return the bytes of <code>str</code> in that charset.
	 */
	public static final byte[] getBytes(String str, String charsetName) {
		// An unknown or malformed charset name throws instead of returning null.
		return str.getBytes(Charset.forName(charsetName));
	}
}
