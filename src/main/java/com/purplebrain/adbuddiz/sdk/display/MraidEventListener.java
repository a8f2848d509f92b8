/*
 * Passes the requests of an MRAID page, to open a link, play a video or close, on to the displayer
 * that shows the ad.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.net.Uri;

import com.purplebrain.adbuddiz.sdk.mraid.LoadEventListener;

/**
 * Carries out what the MRAID ad's page asks for.
 */
final class MraidEventListener implements LoadEventListener {
	final MraidAdDisplayer displayer;

	MraidEventListener(MraidAdDisplayer displayer) {
		this.displayer = displayer;
	}

	@Override
	public final void open(Uri uri) {
		this.displayer.openUri(uri);
	}

	@Override
	public final void playVideo(Uri uri) {
		this.displayer.playVideo(uri);
	}

	@Override
	public final void close() {
		this.displayer.dismissAnimated();
	}
}
