/*
 * Told when an ad has shown, with its placement and impression flag.
 */
package com.purplebrain.adbuddiz.sdk.display;

import com.purplebrain.adbuddiz.sdk.model.ad.Ad;

public interface ViewListener {

	void onViewCreated(Ad ad, String placementId, boolean sendImpression);
}
