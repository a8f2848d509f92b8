/*
 * Makes an ad closable after a delay. start posts this timer on the main looper for the config's
 * closeDelay. When it runs, it marks itself finished and makes the container closable; cancel
 * removes a pending post.
 */
package com.purplebrain.adbuddiz.sdk.mraid;

import android.os.Handler;
import android.os.Looper;

import com.purplebrain.adbuddiz.sdk.manager.ConfigManager;
import com.purplebrain.adbuddiz.sdk.view.AdContainerView;

/**
 * Makes an ad closable once the configured close delay has passed.
 */
public final class CloseTimer implements Runnable {

	private final AdContainerView container;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean finished = false;

	private CloseTimer(AdContainerView container) {
		this.container = container;
	}

	public static CloseTimer create(AdContainerView container) {
		return new CloseTimer(container);
	}

	public void start() {
		// closeDelay is unboxed here, so start needs a non-null delay.
		this.handler.postDelayed(this, ConfigManager.getInstance().getConfig().closeDelay);
	}

	public void cancel() {
		this.handler.removeCallbacks(this);
	}

	public boolean isFinished() {
		return this.finished;
	}

	@Override
	public void run() {
		this.finished = true;
		this.container.setClosable(true);
	}
}
