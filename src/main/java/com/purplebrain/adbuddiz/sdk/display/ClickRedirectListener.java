/*
 * Ends an image ad's click once its redirects have resolved: it opens the final URL, reports the
 * impression and hides the ad.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.content.Intent;
import android.net.Uri;

import com.purplebrain.adbuddiz.sdk.util.SdkLog;
import com.purplebrain.adbuddiz.sdk.util.UrlResolverListener;

/**
 * Opens the URL that the click's redirects reached and closes the ad.
 */
final class ClickRedirectListener implements UrlResolverListener {
	final ImageClickListener clickListener;

	ClickRedirectListener(ImageClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onUrlResolved(String url) {
		ImageAdDisplayer displayer = this.clickListener.displayer;
		// A failure to open the URL is only logged, so the impression is still reported and the ad
		// still hides.
		try {
			displayer.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			SdkLog.error("ClickRedirectListener.onUrlResolved()", e);
		}
		displayer.impressionListener.onImpression(displayer.ad);
		displayer.hideAd(false);
	}
}
