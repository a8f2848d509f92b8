/*
 * Kinds of creative resource; CreativeSelector matches on these.
 */
package com.purplebrain.adbuddiz.sdk.model.ad.resource;

public enum ResourceType {
	MEDIA
}
