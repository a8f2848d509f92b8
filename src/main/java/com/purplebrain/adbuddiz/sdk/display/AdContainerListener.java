package com.purplebrain.adbuddiz.sdk.display;

import android.view.View;

/**
 * A tap on the container outside the ad closes it the way back does, so an ad that is not closable stays.
 */
final class AdContainerListener implements View.OnClickListener {
	final BaseAdDisplayer displayer;

	AdContainerListener(BaseAdDisplayer displayer) {
		this.displayer = displayer;
	}

	@Override
	public final void onClick(View v) {
		// Shares back's path, so the closability rule lives in one place.
		this.displayer.onBackPressed();
	}
}
