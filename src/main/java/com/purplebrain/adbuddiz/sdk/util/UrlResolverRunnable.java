/*
 * Follows at most ten HTTP redirects for a UrlResolverTask, storing each hop in the task's url so
 * the URL reached so far is always readable. It then posts the result to the resolver's
 * main-thread handler, and the listener is told only if the task is still uncancelled when that
 * post runs.
 */
package com.purplebrain.adbuddiz.sdk.util;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Follows HTTP redirects from a link, off the UI thread.
 */
public final class UrlResolverRunnable implements Runnable {

	private static final int MAX_REDIRECTS = 10;

	final UrlResolverTask task;

	public UrlResolverRunnable(UrlResolverTask task, String link) {
		this.task = task;
		task.url = link;
	}

	@Override
	public final void run() {
		try {
			for (int i = 0; i < MAX_REDIRECTS && !this.task.isCancelled(); i++) {
				URL url = new URL(this.task.url);
				if (!url.getProtocol().equals("http") && !url.getProtocol().equals("https")) {
					break;
				}
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setInstanceFollowRedirects(false);
				int code = connection.getResponseCode();
				String location = connection.getHeaderField("Location");
				connection.disconnect();
				// Any status outside 3xx, or a 3xx without Location, ends the chain at the current
				// URL.
				if (code < 300 || code >= 400 || location == null) {
					break;
				}
				this.task.url = new URL(url, location).toString();
			}
		} catch (Exception e) {
			// After an error, the URL reached so far is still delivered below.
			SdkLog.warn("Redirect stopped at " + this.task.url + ": " + e);
		}
		this.task.resolver.handler.post(new Runnable() {
			@Override
			public void run() {
				if (!task.isCancelled()) {
					task.resolver.listener.onUrlResolved(task.url);
				}
			}
		});
	}
}
