/*
 * Base ad: its layout, and its creatives, which CreativeSelector searches in order.
 */
package com.purplebrain.adbuddiz.sdk.model.ad;

import com.purplebrain.adbuddiz.sdk.model.ad.resource.VastAd;

import java.util.ArrayList;
import java.util.List;

public class Ad {

	public final AdLayout layout = new AdLayout();
	public final List<VastAd> creatives = new ArrayList<VastAd>();

	public AdLayout getLayout() {
		return this.layout;
	}
}
