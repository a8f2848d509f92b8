/*
 * Holds one process-wide AdConfig, which callers reach through getInstance().getConfig().
 */
package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.model.AdConfig;

public final class ConfigManager {

	private static final ConfigManager instance = new ConfigManager();

	private final AdConfig config = new AdConfig();

	public static ConfigManager getInstance() {
		return instance;
	}

	public AdConfig getConfig() {
		return this.config;
	}
}
