/*
 * MRAID events fired into the page, each with the name the page's script uses.
 */
package com.purplebrain.adbuddiz.sdk.mraid;

public enum MraidEvent {
	READY("ready"),
	SIZE_CHANGE("sizeChange"),
	VIEWABLE_CHANGE("viewableChange"),
	STATE_CHANGE("stateChange");

	/** The event's name in MRAID. */
	public final String mraidName;

	private MraidEvent(String mraidName) {
		this.mraidName = mraidName;
	}
}
