package com.purplebrain.adbuddiz.sdk.util;

public final class TextUtil {

	/**
	 * Replaces every occurrence of target; a null replacement counts as empty.
	 */
	public static String replace(String text, String target, String replacement) {
		// Only the replacement may be null; a null text or target throws.
		return text.replace(target, replacement == null ? "" : replacement);
	}
}
