/*
 * One creative: its resource type, the orientation it fits (null for either) and its URL.
 */
package com.purplebrain.adbuddiz.sdk.model.ad.resource;

import com.purplebrain.adbuddiz.sdk.model.Orientation;

/**
 * One creative of an ad.
 */
public class VastAd {

	public ResourceType type;
	public Orientation orientation;
	public String url;

	public VastAd(ResourceType type, Orientation orientation, String url) {
		this.type = type;
		this.orientation = orientation;
		this.url = url;
	}
}
