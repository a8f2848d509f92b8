/*
 * Checks that CreativeSelector picks a creative matching both resource type and orientation,
 * accepting one with a null orientation for any orientation, and that HashUtil.hash returns the
 * lower-case hex digest for the named algorithm, or null for null input.
 */
package com.purplebrain.adbuddiz.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.purplebrain.adbuddiz.sdk.model.Orientation;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.ResourceType;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.VastAd;

import org.junit.Test;

public class SelectionAndHashTest {

	@Test
	public void creativeIsChosenByTypeAndOrientation() {
		Ad ad = new Ad();
		VastAd landscape = new VastAd(ResourceType.MEDIA, Orientation.LAND, "file:/land.png");
		ad.creatives.add(landscape);
		// Only a landscape creative exists, so a portrait request finds nothing.
		assertNull(CreativeSelector.select(ad, ResourceType.MEDIA, Orientation.PORT));
		assertSame(landscape, CreativeSelector.select(ad, ResourceType.MEDIA, Orientation.LAND));

		// Its null orientation lets it answer the portrait request that found nothing above.
		VastAd any = new VastAd(ResourceType.MEDIA, null, "file:/ad.html");
		ad.creatives.add(any);
		assertSame(any, CreativeSelector.select(ad, ResourceType.MEDIA, Orientation.PORT));
	}

	@Test
	public void hashIsTheLowerCaseHexDigest() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtil.hash("MD5", "abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HashUtil.hash("SHA-1", "abc"));
		assertNull(HashUtil.hash("MD5", null));
	}
}
