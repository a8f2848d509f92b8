package com.purplebrain.adbuddiz.sdk.util;

import android.content.Context;
import android.os.Handler;

/**
 * Follows a link's redirects and tells its listener the URL reached, on the main thread.
 */
public final class UrlResolver {

	public UrlResolverListener listener;
	public UrlResolverTask task;
	final Handler handler;

	public UrlResolver(Context context) {
		// Bound to the main looper, so anything posted through it runs on the UI thread.
		this.handler = new Handler(context.getMainLooper());
	}
}
