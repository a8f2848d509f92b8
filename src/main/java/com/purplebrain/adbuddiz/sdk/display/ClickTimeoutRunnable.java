package com.purplebrain.adbuddiz.sdk.display;

import com.purplebrain.adbuddiz.sdk.util.UrlResolver;

/**
 * When the click's redirect takes too long, opens the URL reached so far.
 */
final class ClickTimeoutRunnable implements Runnable {
	final ImageClickListener clickListener;

	ClickTimeoutRunnable(ImageClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		// A redirect that has ended closed the ad, which cancelled its task.
		UrlResolver loader = this.clickListener.displayer.loader;
		// A cancelled task means the redirect already ended. The check keeps the URL from opening
		// twice.
		if (!loader.task.isCancelled()) {
			loader.task.cancel();
			// Opens the last URL the redirect reached.
			loader.listener.onUrlResolved(loader.task.url);
		}
	}
}
