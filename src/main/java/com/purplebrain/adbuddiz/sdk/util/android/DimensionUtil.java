/*
 * Converts density-independent pixels to whole pixels, rounding to the nearest.
 */
package com.purplebrain.adbuddiz.sdk.util.android;

import android.content.Context;

public final class DimensionUtil {

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * DensityUtil.getDensity(context));
	}
}
