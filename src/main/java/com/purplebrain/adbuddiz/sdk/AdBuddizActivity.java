/*
 * Shows the ad that AdBuddiz put in shownAd before starting this activity. onCreate picks an MRAID
 * displayer for an MraidAd and an image displayer for any other ad. It registers this activity as
 * the displayer's view, impression, finish and error listener, then has the displayer build the
 * view. Lifecycle calls, state saving and back are then passed on to the displayer.
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.purplebrain.adbuddiz.sdk.display.BaseAdDisplayer;
import com.purplebrain.adbuddiz.sdk.display.ErrorHandler;
import com.purplebrain.adbuddiz.sdk.display.FinishListener;
import com.purplebrain.adbuddiz.sdk.display.ImageAdDisplayer;
import com.purplebrain.adbuddiz.sdk.display.ImpressionListener;
import com.purplebrain.adbuddiz.sdk.display.MraidAdDisplayer;
import com.purplebrain.adbuddiz.sdk.display.ViewListener;
import com.purplebrain.adbuddiz.sdk.model.ad.Ad;
import com.purplebrain.adbuddiz.sdk.model.ad.MraidAd;
import com.purplebrain.adbuddiz.sdk.util.SdkLog;

/**
 * Shows the ad that AdBuddiz.showAd hands on, through the displayer for its kind.
 */
public final class AdBuddizActivity extends Activity implements ViewListener, ImpressionListener, FinishListener, ErrorHandler {

	BaseAdDisplayer displayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Ad ad = AdBuddiz.shownAd;
		this.displayer = ad instanceof MraidAd ? new MraidAdDisplayer() : new ImageAdDisplayer();
		// Listeners are set before createView so the displayer has them when it builds the view.
		this.displayer.setViewListener(this);
		this.displayer.setImpressionListener(this);
		this.displayer.setFinishListener(this);
		this.displayer.setErrorHandler(this);
		this.displayer.createView(this, savedInstanceState, ad, null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.displayer.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.displayer.markPaused();
		this.displayer.onResume();
	}

	@Override
	protected void onStop() {
		// The displayer stops before the activity's own onStop runs.
		this.displayer.onStop();
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.displayer.saveState(outState);
	}

	@Override
	public void onBackPressed() {
		// Back does nothing while the ad is not closable.
		this.displayer.onBackPressed();
	}

	@Override
	public void onViewCreated(Ad ad, String placementId, boolean sendImpression) {
		SdkLog.info("Ad shown for placement " + placementId + (sendImpression ? ", impression sent." : "."));
	}

	@Override
	public void onImpression(Ad ad) {
		// ClickRedirectListener calls this after opening a click's URL, so it is logged as a
		// click.
		SdkLog.info("Ad clicked.");
	}

	@Override
	public void onFinish() {
		SdkLog.info("Ad closed.");
	}

	@Override
	public void onError(Throwable t) {
		SdkLog.error("Ad failed.", t);
		// Any error reported to this handler ends the ad screen.
		finish();
	}
}
