/*
 * Runs when an ad's fade-out animation ends: it tells listeners the ad closed, then finishes the
 * ad's activity.
 */
package com.purplebrain.adbuddiz.sdk.display;

import android.view.animation.Animation;

/**
 * Closes the ad once its fade-out has ended.
 */
final class FadeOutListener implements Animation.AnimationListener {
	final BaseAdDisplayer displayer;

	FadeOutListener(BaseAdDisplayer displayer) {
		this.displayer = displayer;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Close is reported first, while the activity still exists.
		this.displayer.notifyClosed();
		this.displayer.finishActivity();
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
