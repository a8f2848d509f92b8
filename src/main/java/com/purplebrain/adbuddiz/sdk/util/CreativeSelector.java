package com.purplebrain.adbuddiz.sdk.util;

import com.purplebrain.adbuddiz.sdk.model.Orientation;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.ResourceType;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.VastAd;

public final class CreativeSelector {

	/**
	 * Returns the ad's first creative of the given type for the given orientation, or null. A
	 * creative without an orientation fits both.
	 */
	public static VastAd select(Ad ad, ResourceType type, Orientation orientation) {
		for (VastAd creative : ad.creatives) {
			// List order decides: a creative without an orientation listed first wins over an
			// exact match listed later.
			if (creative.type == type && (creative.orientation == null || creative.orientation == orientation)) {
				return creative;
			}
		}
		return null;
	}
}
