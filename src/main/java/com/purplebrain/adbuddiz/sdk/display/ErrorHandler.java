/*
 * Receives an ad display failure; AdBuddizActivity logs it and closes.
 */
package com.purplebrain.adbuddiz.sdk.display;

public interface ErrorHandler {

	void onError(Throwable t);
}
