package com.purplebrain.adbuddiz.sdk.display;

import com.purplebrain.adbuddiz.sdk.mraid.ResourceLoadListener;

/**
 * Hands the MRAID page's load errors to the displayer's error handler.
 */
final class MraidResourceListener implements ResourceLoadListener {
	final MraidAdDisplayer displayer;

	MraidResourceListener(MraidAdDisplayer displayer) {
		this.displayer = displayer;
	}

	@Override
	public final void onError(Throwable t) {
		// A failed page load ends the ad through the same handler as other display errors.
		this.displayer.errorHandler.onError(t);
	}
}
