package com.purplebrain.adbuddiz.sdk.util.android;

import android.content.Context;

public final class DensityUtil {

	/**
	 * The display's density scale: 1.0 at 160 dpi.
	 */
	public static float getDensity(Context context) {
		// For example 2.0 at 320 dpi, where 10 dp becomes 20 px.
		return context.getResources().getDisplayMetrics().density;
	}
}
