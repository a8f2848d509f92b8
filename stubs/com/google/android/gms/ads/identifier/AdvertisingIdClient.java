/*
 * Stand-in for Google Play services' advertising id client, which no registry here serves: only
 * the members that the SDK calls. It keeps one random id per app install in its own preferences,
 * with limit-ad-tracking off.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {

	public static Info getAdvertisingIdInfo(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("AdvertisingIdClient", Context.MODE_PRIVATE);
		String id = preferences.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			preferences.edit().putString("id", id).commit();
		}
		// Limit-ad-tracking is always false here; Google's client reports the user's setting.
		return new Info(id, false);
	}

	public static final class Info {

		private final String id;
		private final boolean limitAdTracking;

		Info(String id, boolean limitAdTracking) {
			this.id = id;
			this.limitAdTracking = limitAdTracking;
		}

		public String getId() {
			return this.id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return this.limitAdTracking;
		}
	}
}
