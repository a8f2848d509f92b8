/*
 * An ad carrying the URL it opens on a click.
 */
package com.purplebrain.adbuddiz.sdk.model.ad;

public class LinkAd extends Ad {

	public String clickUrl;
}
