/*
 * Stand-in for the ad server, which is not rebuilt here: the SDK calls it in-process. Its inventory
 * is a folder on this machine (system property "adbuddiz.inventory", stubs/ads by default) with one
 * .properties file an ad, taken in name order:
 *   type=image: portrait and landscape (image files) and clickUrl make a LinkAd;
 *   type=mraid: html (an HTML file), width and height make a MraidAd;
 *   frame=true shows the ad with its borders.
 * File names are resolved against the folder and handed on as file URLs.
 */
package com.purplebrain.adbuddiz.sdk.server;

import com.purplebrain.adbuddiz.sdk.model.Orientation;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.LinkAd;
import com.purplebrain.adbuddiz.sdk.model.ad.MraidAd;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.ResourceType;
import com.purplebrain.adbuddiz.sdk.model.ad.resource.VastAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class AdServer {

	private static final Map<String, Integer> turns = new HashMap<String, Integer>();

	/**
	 * Returns the publisher's next ad of the inventory, in turn, or null when it has none.
	 */
	public static synchronized Ad nextAd(String publisherKey) {
		File folder = new File(System.getProperty("adbuddiz.inventory", "stubs/ads"));
		File[] files = folder.listFiles((dir, name) -> name.endsWith(".properties"));
		if (files == null || files.length == 0) {
			return null;
		}
		Arrays.sort(files);
		int turn = turns.getOrDefault(publisherKey, 0);
		turns.put(publisherKey, turn + 1);
		Properties properties = new Properties();
		try (InputStream stream = new FileInputStream(files[turn % files.length])) {
			properties.load(stream);
		} catch (IOException e) {
			return null;
		}
		Ad ad;
		if ("mraid".equals(properties.getProperty("type"))) {
			MraidAd mraidAd = new MraidAd();
			mraidAd.creatives.add(new VastAd(ResourceType.MEDIA, null, url(folder, properties.getProperty("html"))));
			mraidAd.width = Integer.valueOf(properties.getProperty("width"));
			mraidAd.height = Integer.valueOf(properties.getProperty("height"));
			ad = mraidAd;
		} else {
			LinkAd linkAd = new LinkAd();
			linkAd.creatives.add(new VastAd(ResourceType.MEDIA, Orientation.PORT, url(folder, properties.getProperty("portrait"))));
			linkAd.creatives.add(new VastAd(ResourceType.MEDIA, Orientation.LAND, url(folder, properties.getProperty("landscape"))));
			linkAd.clickUrl = properties.getProperty("clickUrl");
			ad = linkAd;
		}
		ad.layout.frame = Boolean.parseBoolean(properties.getProperty("frame"));
		return ad;
	}

	private static String url(File folder, String name) {
		return folder.toPath().resolve(name).toAbsolutePath().toUri().toString();
	}
}
