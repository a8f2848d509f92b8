/*
 * Opens a creative's content by its URL.
 */
package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.model.ad.resource.VastAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class CreativeStorage {

	/**
	 * Opens the creative's content from its URL.
	 */
	public static InputStream openStream(VastAd creative) throws IOException {
		// A null creative, as CreativeSelector returns when none fits, fails as an IOException.
		if (creative == null) {
			throw new IOException("No creative.");
		}
		return new URL(creative.url).openStream();
	}
}
