package com.purplebrain.adbuddiz.sdk.util.android;

import android.app.Activity;
import android.content.res.TypedArray;

public final class OverlayUtil {

	/**
	 * The alpha of the dark backdrop behind an ad: opaque unless the activity's window is
	 * translucent, where the app shows through it.
	 */
	public static int getBackgroundAlpha(Activity activity) {
		// A theme without windowIsTranslucent counts as false, so the backdrop stays opaque.
		TypedArray attributes = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowIsTranslucent });
		boolean translucent = attributes.getBoolean(0, false);
		// A TypedArray must be recycled once it has been read.
		attributes.recycle();
		// 180 of 255 is about 70% opacity.
		return translucent ? 180 : 255;
	}
}
