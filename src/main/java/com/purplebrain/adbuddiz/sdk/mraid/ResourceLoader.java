package com.purplebrain.adbuddiz.sdk.mraid;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.purplebrain.adbuddiz.sdk.display.ViewListener;
import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;

/**
 * Tells the view listener that the ad was seen once it has shown for the check delay.
 */
public final class ResourceLoader {

	final Ad ad;
	final String placementId;
	final ViewListener viewListener;
	/**
	 * Read once when the loader is made. Later config changes do not affect it.
	 */
	public final long checkDelay = ConfigManager.getInstance().getConfig().impressionCheckDelay;
	/** False once the impression was counted, also for an activity recreated after that. */
	public boolean shouldSendImpression;

	public ResourceLoader(Ad ad, String placementId, ViewListener viewListener, Bundle savedInstanceState) {
		this.ad = ad;
		this.placementId = placementId;
		this.viewListener = viewListener;
		// A fresh start always sends. A restored one sends only if the saved flag says so, with
		// true as the default.
		this.shouldSendImpression = savedInstanceState == null || savedInstanceState.getBoolean("MRAID_shouldSendImpression", true);
	}

	/**
	 * Tells the listener once elapsed, or after the delay otherwise.
	 */
	public void check(final boolean elapsed, long delay) {
		if (elapsed) {
			this.viewListener.onViewCreated(this.ad, this.placementId, this.shouldSendImpression);
			// Cleared after the first report, so any later report carries false.
			this.shouldSendImpression = false;
			return;
		}
		// Re-enters with elapsed true, so the listener is told once the delay has passed.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				check(true, 0);
			}
		}, delay);
	}
}
