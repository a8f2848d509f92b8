/*
 * Screen orientations with their labels; getFallback swaps one for the other.
 */
package com.purplebrain.adbuddiz.sdk.model;

public enum Orientation {
	PORT("portrait"),
	LAND("landscape");

	public final String label;

	private Orientation(String label) {
		this.label = label;
	}

	/**
	 * Returns the other orientation.
	 */
	public static Orientation getFallback(Orientation orientation) {
		return orientation == PORT ? LAND : PORT;
	}
}
