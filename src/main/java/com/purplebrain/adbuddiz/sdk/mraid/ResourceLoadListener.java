/*
 * Receives a failure loading an MRAID ad's page.
 */
package com.purplebrain.adbuddiz.sdk.mraid;

public interface ResourceLoadListener {

	void onError(Throwable t);
}
