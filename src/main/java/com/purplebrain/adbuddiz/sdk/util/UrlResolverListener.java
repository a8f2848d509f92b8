/*
 * Callback that receives the URL at which redirect following stopped.
 */
package com.purplebrain.adbuddiz.sdk.util;

public interface UrlResolverListener {

	void onUrlResolved(String url);
}
