package com.purplebrain.adbuddiz.sdk.display;

import android.view.View;

/**
 * Closes the ad the way back does, so an ad that is not closable stays.
 */
final class CloseButtonClickListener implements View.OnClickListener {
	final BaseAdDisplayer displayer;

	CloseButtonClickListener(BaseAdDisplayer displayer) {
		this.displayer = displayer;
	}

	@Override
	public final void onClick(View v) {
		// Same path as back, so the button does nothing while the ad is not closable.
		this.displayer.onBackPressed();
	}
}
