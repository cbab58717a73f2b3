/*
 * Turns a string into bytes in a named charset, writes those bytes as a bit string, and maps each
 * 6-bit group to a character of the caller's alphabet, using '=' for groups made only of padding
 * bits.
 */
package com.miderel.getex.util;

import com.miderel.getex.text.string.util.StringHelper;

import java.math.BigInteger;

/**
 * Encodes a string's bytes in a named charset using a custom Base64 alphabet.
 */
public class Base64Encoder {

	/**
	 * Standard 64-character table, indexed by 6-bit values from 0 to 63.
	 */
	public static final String alphabet = 
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	
	
	public static final String encode(String str, String charsetName, String alphabet) {
		byte[] bytes = StringHelper.getBytes(str, charsetName);
		return base64Encode(bytes, alphabet);
	}
	
	public static final String base64Encode(byte[] bytes, String alphabet) {
		StringBuilder sb = new StringBuilder();
		String binaryStr = toPaddedBinary(bytes, 2);
		int count = 0;
		// Zero bits are appended until the length is a multiple of 24, and count records how many;
		// one byte gives 8 bits plus 16 zeros, so the groups at 12 and 18 become "==".
		while(binaryStr.length() % 24 != 0) {
			binaryStr += "0";
			count ++;
		}
		
		for(int i = 0; i <= binaryStr.length() - 6; i += 6) {
			String bit = binaryStr.substring(i, i + 6);
			int digit = Integer.parseInt(bit, 2);
			// groups lying entirely in the appended zero bits become padding
			if(digit == 0 && i >= binaryStr.length() - count)
				sb.append("=");
			else
				sb.append(alphabet.charAt(digit));
		}
		
		return sb.toString();
	}
	
	private static final String toPaddedBinary(byte[] bytes, int radix) {
		// BigInteger drops leading zero bits, which the loop below restores; the empty check keeps
		// an empty array from producing "0".
		String binaryStr = bytes.length == 0 ? "" : new BigInteger(1, bytes).toString(radix);
		
		while(binaryStr.length() < bytes.length * 8) {
			binaryStr = "0" + binaryStr;
		}
		
		return binaryStr;
	}
}
