/*
 * Writes info, warning and error messages to the Android log under one shared tag; error also
 * passes the throwable.
 */
package com.purplebrain.adbuddiz.sdk.util;

import android.util.Log;

public final class SdkLog {

	private static final String TAG = "AdBuddiz";

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void warn(String message) {
		Log.w(TAG, message);
	}

	public static void error(String message, Throwable t) {
		Log.e(TAG, message, t);
	}
}
