/*
 * Logs a failure with where it happened and the ad involved.
 */
package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;

public final class ErrorReporter {

	public static void report(String where, Ad ad, Throwable t) {
		SdkLog.error(where + " failed for ad " + ad, t);
	}
}
