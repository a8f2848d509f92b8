package com.purplebrain.adbuddiz.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {

	/**
	 * Returns the lower-case hex digest of the text's UTF-8 bytes, or null for null text.
	 */
	public static String hash(String algorithm, String text) {
		if (text == null) {
			return null;
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
				// %02x pads every byte to two digits, so the result is always twice the digest
				// length in bytes.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm name becomes an unchecked error that carries the name.
			throw new IllegalArgumentException(algorithm, e);
		}
	}
}
