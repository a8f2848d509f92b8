/*
 * Holds one resolution's progress and cancel flag; both are volatile because the worker thread and
 * the main thread share them.
 */
package com.purplebrain.adbuddiz.sdk.util;

public final class UrlResolverTask {

	final UrlResolver resolver;
	public Thread thread;
	/** The URL reached so far. */
	public volatile String url;
	private volatile boolean cancelled = false;

	public UrlResolverTask(UrlResolver resolver) {
		this.resolver = resolver;
	}

	public void cancel() {
		this.cancelled = true;
	}

	public boolean isCancelled() {
		return this.cancelled;
	}
}
