package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.purplebrain.adbuddiz.sdk.device.AdIdSaver;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.server.AdServer;
import com.purplebrain.adbuddiz.sdk.util.SdkLog;

/**
 * The SDK's public calls: set the publisher key, cache ads, show one.
 */
public final class AdBuddiz {

	/**
	 * Application context taken in cacheAds; null until cacheAds is called.
	 */
	private static Context context;
	private static String publisherKey;
	/** The ad that the next showAd shows. */
	static Ad cachedAd;
	/** The ad that the ad activity shows. */
	static Ad shownAd;

	public static Context getContext() {
		return context;
	}

	public static void setPublisherKey(String key) {
		publisherKey = key;
	}

	public static void cacheAds(Activity activity) {
		context = activity.getApplicationContext();
		// Runs on its own thread so that cacheAds does not wait for it.
		new Thread(new AdIdSaver(context)).start();
		cachedAd = AdServer.nextAd(publisherKey);
	}

	public static void showAd(Activity activity) {
		if (cachedAd == null) {
			SdkLog.warn("No ad is cached: call cacheAds first.");
			return;
		}
		// Handed over through a static field, since the activity is started by intent.
		shownAd = cachedAd;
		activity.startActivity(new Intent(activity, AdBuddizActivity.class));
		// Fetches the next ad so that a later showAd has one ready.
		cachedAd = AdServer.nextAd(publisherKey);
	}
}
