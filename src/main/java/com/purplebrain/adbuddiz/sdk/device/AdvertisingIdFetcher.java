package com.purplebrain.adbuddiz.sdk.device;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Wraps the Play services advertising id lookup into the SDK's own type.
 */
public final class AdvertisingIdFetcher {

	/**
	 * Asks Google Play services for the advertising id; blocks, so it runs off the UI thread.
	 */
	public static AdvertisingIdInfo fetch(Context context) throws Exception {
		AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
		// limitAdTracking carries the user's limit-ad-tracking setting.
		return new AdvertisingIdInfo(info.getId(), info.isLimitAdTrackingEnabled());
	}
}
