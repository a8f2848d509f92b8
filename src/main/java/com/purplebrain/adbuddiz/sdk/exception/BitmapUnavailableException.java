/*
 * Thrown when a bundled image cannot be read or decoded.
 */
package com.purplebrain.adbuddiz.sdk.exception;

public class BitmapUnavailableException extends Exception {

	public BitmapUnavailableException(String message) {
		super(message);
	}
}
