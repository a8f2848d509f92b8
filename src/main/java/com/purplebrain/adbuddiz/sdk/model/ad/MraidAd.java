package com.purplebrain.adbuddiz.sdk.model.ad;

/**
 * An ad whose content is a web page. AdBuddizActivity shows it with MraidAdDisplayer.
 */
public class MraidAd extends Ad {

	/** Null when the ad declares no size. */
	public Integer width;
	public Integer height;
}
