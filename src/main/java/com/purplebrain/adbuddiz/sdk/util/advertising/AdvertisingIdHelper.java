package com.purplebrain.adbuddiz.sdk.util.advertising;

import android.content.Context;

public final class AdvertisingIdHelper {

	/**
	 * The advertising id that AdIdSaver saved, or null before any.
	 */
	public static String getAdvertisingId(Context context) {
		// Only reads the saved value; nothing here fetches the id.
		return context.getSharedPreferences("ABZ-prefs", Context.MODE_PRIVATE).getString("ai", null);
	}
}
