package com.purplebrain.adbuddiz.sdk.mraid;

/**
 * The page's state, passed to mraid._setState by its MRAID name.
 */
public enum MraidState {
	LOADING("loading"),
	DEFAULT("default"),
	HIDDEN("hidden");

	/** The state's name in MRAID. */
	public final String mraidName;

	private MraidState(String mraidName) {
		this.mraidName = mraidName;
	}
}
