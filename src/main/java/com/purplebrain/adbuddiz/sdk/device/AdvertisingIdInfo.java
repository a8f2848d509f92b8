/*
 * Holds the advertising id and whether ad tracking is limited.
 */
package com.purplebrain.adbuddiz.sdk.device;

public final class AdvertisingIdInfo {

	public final String id;
	public final boolean limitAdTracking;

	AdvertisingIdInfo(String id, boolean limitAdTracking) {
		this.id = id;
		this.limitAdTracking = limitAdTracking;
	}
}
