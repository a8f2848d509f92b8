package com.purplebrain.adbuddiz.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class StreamUtil {

	/**
	 * Reads the whole stream as UTF-8 text.
	 */
	public static String readString(InputStream stream) throws IOException {
		// Reads to the end of the stream without closing it; the caller still owns the stream.
		return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
	}
}
