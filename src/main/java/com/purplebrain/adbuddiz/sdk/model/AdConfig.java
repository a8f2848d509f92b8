package com.purplebrain.adbuddiz.sdk.model;

/**
 * Ad settings; every delay is in milliseconds.
 */
public class AdConfig extends CollectionConfig {

	/**
	 * These defaults hold until changed through ConfigManager's shared instance.
	 */
	public long publisherId = 0;
	public long clickableDelay = 1000;
	public long clickTimeout = 10000;
	public long impressionCheckDelay = 1000;
	public long impressionCheckInterval = 0;
	/** Null: the ad is closable at once. */
	public Long closeDelay = null;
}
